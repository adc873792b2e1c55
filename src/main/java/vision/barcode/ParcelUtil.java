/*
 * Parcelables and interfaces as binder calls pass them: a parcelable after an int that says
 * whether it is there, an interface as its binder.
 */
package vision.barcode;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

final class ParcelUtil {

    private ParcelUtil() {
    }

    static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
