/*
 * What a scan is told about its image: the rotation in degrees, as safe-parcel field 1.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class ScannerSettings extends AbstractSafeParcelable {
    final int rotation;

    public ScannerSettings(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, rotation);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<ScannerSettings> CREATOR = new Parcelable.Creator<ScannerSettings>() {
        @Override
        public ScannerSettings createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int rotation = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1:
                        rotation = ParcelReader.readInt(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new ScannerSettings(rotation);
        }

        @Override
        public ScannerSettings[] newArray(int size) {
            return new ScannerSettings[size];
        }
    };
}
