/*
 * Record of a size and a name, written as safe-parcel fields 1 and 2 and read back by
 * ScannerVersionCreator.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds a size and a name that writeToParcel stores under safe-parcel field numbers 1 and 2, so
 * changing a number changes the layout that CREATOR has to read.
 */
public final class ScannerVersion extends AbstractSafeParcelable {
    final int size;
    final String name;
    public static final Parcelable.Creator<ScannerVersion> CREATOR = new ScannerVersionCreator();

    public ScannerVersion(int size, String name) {
        this.size = size;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here is what finishObjectHeader uses to fill in the object's
        // length, so the two calls must stay paired around every field write.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.size);
        // Passing false means a null name is left out of the parcel rather than written as an
        // empty field.
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
