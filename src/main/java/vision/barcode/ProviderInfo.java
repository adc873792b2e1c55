/*
 * Record of seven strings, written as safe-parcel fields 1 to 7 in constructor order and read back
 * by ProviderInfoCreator.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ProviderInfo extends AbstractSafeParcelable {
    /**
     * Holds the seven constructor strings in order; each value's index plus one is its field id.
     */
    private final String[] values;
    public static final Parcelable.Creator<ProviderInfo> CREATOR = new ProviderInfoCreator();

    public ProviderInfo(String id, String googleSignIn, String refreshToken, String n,
                        String imageResourcePeople, String type, String other) {
        this.values = new String[]{id, googleSignIn, refreshToken, n, imageResourcePeople, type, other};
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        for (int i = 0; i < values.length; i++) {
            // Field ids 1 to 7 follow array order; for example, refreshToken at index 2 is field
            // 3. The false flag leaves out null values instead of writing them.
            SafeParcelWriter.writeString(parcel, i + 1, values[i], false);
        }
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
