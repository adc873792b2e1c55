/*
 * A barcode found by a scan: its format and raw value, as safe-parcel fields 1 and 2.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds the result of one scan as a safe-parcel. The object header wraps the fields so a reader
 * can skip any it does not know.
 */
public final class Barcode extends AbstractSafeParcelable {
    final int format;
    final String rawValue;

    /**
     * Stores the values as given. rawValue may be null, and the parcel form then leaves out field
     * 2.
     */
    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves the object's size slot and returns its position, and
        // finishObjectHeader fills it in later, so the two calls must wrap every field write.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, format);
        // The false flag leaves a null rawValue out entirely instead of writing it, so the reader
        // finds no field 2 and keeps its null default.
        SafeParcelWriter.writeString(parcel, 2, rawValue, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<Barcode> CREATOR = new Parcelable.Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel parcel) {
            // Reads the object header and returns the parcel position where this object ends;
            // fields are read until that point.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // These are the defaults for fields missing from the parcel: format 0 and a null
            // rawValue.
            int format = 0;
            String rawValue = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        format = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        rawValue = SafeParcelReader.createString(parcel, header);
                        break;
                    // Ids other than 1 and 2 are skipped by their recorded size, so a writer that
                    // adds fields can still be read.
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if the field reads did not stop exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Barcode(format, rawValue);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
