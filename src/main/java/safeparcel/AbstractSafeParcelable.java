/*
 * Base of the records written in the safe-parcel field format (see ParcelWriter): they carry no
 * file descriptors.
 */
package safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
