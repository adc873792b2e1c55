/*
 * Parcelable record of a version number and a names array, written as safe-parcel fields 1 and 2
 * and read back by ModuleInfoCreator.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ModuleInfo extends AbstractSafeParcelable {

private final int version;
private final String[] names;
public static final Parcelable.Creator<ModuleInfo> CREATOR = new ModuleInfoCreator();
public ModuleInfo(int version, String[] names) {
super();
this.version = version;
this.names = names;
}

@Override
public final void writeToParcel(Parcel parcel, int flags) {
// The value from beginObjectHeader is handed to finishObjectHeader to close this object's fields.
int start = SafeParcelWriter.beginObjectHeader(parcel);
SafeParcelWriter.writeInt(parcel, 1, this.version);
// These field ids must match the ones ModuleInfoCreator reads: 1 is version and 2 is names.
SafeParcelWriter.writeStringArray(parcel, 2, this.names, false);
SafeParcelWriter.finishObjectHeader(parcel, start);
}
}
