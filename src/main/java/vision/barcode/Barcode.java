/*
 * A barcode found by a scan: its format and raw value, as safe-parcel fields 1 and 2.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class Barcode extends AbstractSafeParcelable {
    final int format;
    final String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, format);
        ParcelWriter.writeString(parcel, 2, rawValue, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<Barcode> CREATOR = new Parcelable.Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int format = 0;
            String rawValue = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1:
                        format = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        rawValue = ParcelReader.createString(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new Barcode(format, rawValue);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
