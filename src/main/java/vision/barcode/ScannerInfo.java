/*
 * Parcelable record of an int id and three strings (title, description and link), written as
 * safe-parcel fields 1 to 4, with ScannerInfoCreator as its CREATOR.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ScannerInfo extends AbstractSafeParcelable {
    private final int id;
    private final String title;
    private final String description;
    private final String link;
    /**
     * Assigned in the static block below, before any instance can be parceled.
     */
    public static final Parcelable.Creator<ScannerInfo> CREATOR;

    public ScannerInfo(int id,
                       String title,
                       String description,
                       String link) {
        super();

        this.id = id;
        this.title = title;
        this.description = description;
        this.link = link;
    }

    static {
        CREATOR = new ScannerInfoCreator();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The field ids set the wire layout: changing the order of the write calls keeps readers
        // working, but renumbering breaks readers that expect id 1 to be the int.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.id);
        SafeParcelWriter.writeString(parcel, 2, this.title, false);
        SafeParcelWriter.writeString(parcel, 3, this.description, false);
        SafeParcelWriter.writeString(parcel, 4, this.link, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
