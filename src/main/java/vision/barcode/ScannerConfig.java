/*
 * Parcelable aggregate of a ProviderInfo, two strings, and arrays of ScannerVersion, ScannerInfo,
 * strings and ModuleInfo, written as safe-parcel fields 1 to 7. Its CREATOR is a
 * ScannerConfigCreator.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ScannerConfig extends AbstractSafeParcelable {
    private final ProviderInfo info;
    private final String label;
    private final String code;
    /**
     * The arrays are stored as given and not copied, so later changes the caller makes to them
     * show up in what is written.
     */
    private final ScannerVersion[] versions;
    private final ScannerInfo[] formats;
    private final String[] tags;
    private final ModuleInfo[] modules;
    public static final Parcelable.Creator<ScannerConfig> CREATOR;

    public ScannerConfig(ProviderInfo info,
                         String label,
                         String code,
                         ScannerVersion[] versions,
                         ScannerInfo[] formats,
                         String[] tags,
                         ModuleInfo[] modules) {
        super();

        this.info = info;
        this.label = label;
        this.code = code;
        this.versions = versions;
        this.formats = formats;
        this.tags = tags;
        this.modules = modules;
    }

    static {
        CREATOR = new ScannerConfigCreator();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The ProviderInfo is nested as field 1, inside this object's header.
        SafeParcelWriter.writeParcelable(parcel, 1, this.info, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        SafeParcelWriter.writeString(parcel, 3, this.code, false);
        // Fields 4, 5 and 7 hold arrays of parcelables such as ModuleInfo, each nested inside this
        // object's header.
        SafeParcelWriter.writeTypedArray(parcel, 4, this.versions, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, this.formats, flags, false);
        SafeParcelWriter.writeStringArray(parcel, 6, this.tags, false);
        SafeParcelWriter.writeTypedArray(parcel, 7, this.modules, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
