/*
 * The id and name pair that ScannerOptions carries twice: as its primary (a PairInfo, field 6)
 * and its secondary (a SecondPairInfo, field 7). Written as safe-parcel fields 1 and 2, the layout
 * PairCreator and SecondPairCreator read.
 */
package vision.barcode;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public abstract class ScannerParams extends AbstractSafeParcelable {
    final String id;
    final String name;

    ScannerParams(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.id, false);
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
