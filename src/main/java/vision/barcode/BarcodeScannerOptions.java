/*
 * Options a scanner is created with: the barcode formats it looks for (a bit mask), as safe-parcel
 * field 1.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class BarcodeScannerOptions extends AbstractSafeParcelable {
    final int formats;

    public BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, formats);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<BarcodeScannerOptions> CREATOR = new Parcelable.Creator<BarcodeScannerOptions>() {
        @Override
        public BarcodeScannerOptions createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int formats = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1:
                        formats = ParcelReader.readInt(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new BarcodeScannerOptions(formats);
        }

        @Override
        public BarcodeScannerOptions[] newArray(int size) {
            return new BarcodeScannerOptions[size];
        }
    };
}
