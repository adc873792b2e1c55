/*
 * Record of an id, a name and a size, written as safe-parcel fields 1 to 3 and read back by
 * TripleCreator.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds an id, a name and a size that writeToParcel stores as safe-parcel fields 1, 2 and 3 in
 * that order; CREATOR has to read the same numbers back.
 */
public final class TripleInfo extends AbstractSafeParcelable {
    final String id;
    final String name;
    final int size;
    public static final Parcelable.Creator<TripleInfo> CREATOR = new TripleCreator();

    public TripleInfo(String id, String name, int size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Returns where the header begins; finishObjectHeader needs it afterwards to record how
        // many bytes the fields took.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null id or name writes no field at all instead of a null marker.
        SafeParcelWriter.writeString(parcel, 1, this.id, false);
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.writeInt(parcel, 3, this.size);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
