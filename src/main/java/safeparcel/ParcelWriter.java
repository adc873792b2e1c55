/*
 * Writes the safe-parcel field format: an object is a header (OBJECT_HEADER and its size in bytes)
 * followed by its fields, and each field is a header int carrying its id in the low 16 bits, then
 * an int with the size of its payload, then the payload. Sizes are filled in once the payload is
 * written, so a reader can skip what it does not know.
 */
package safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {

    static final int OBJECT_HEADER = 0x5350;
    static final int SIZE_FOLLOWS = 0xFFFF0000;

    private ParcelWriter() {
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(SIZE_FOLLOWS | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes an empty field for a null value when writeNull is set, and nothing otherwise. */
    private static void writeNullField(Parcel parcel, int id, boolean writeNull) {
        if (writeNull) {
            finishField(parcel, beginField(parcel, id));
        }
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        int start = beginField(parcel, id);
        parcel.writeInt(value);
        finishField(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] values, boolean writeNull) {
        if (values == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringArray(values);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags, boolean writeNull) {
        if (values == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeTypedArray(values, flags);
        finishField(parcel, start);
    }
}
