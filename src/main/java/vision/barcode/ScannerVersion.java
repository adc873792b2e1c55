/*
 * Record of a size and a name, written as safe-parcel fields 1 and 2 and read back by
 * ScannerVersionCreator.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelWriter;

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
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.size);
        ParcelWriter.writeString(parcel, 2, this.name, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
