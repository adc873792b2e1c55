/*
 * Parcelable bundle of five strings and two ScannerParams, written as safe-parcel fields 1 through
 * 7 in declaration order. Its CREATOR is a ScannerOptionsCreator, so writing and reading must use
 * the same field ids.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ScannerOptions extends AbstractSafeParcelable {
    private final String name;
    private final String model;
    private final String serial;
    private final String vendor;
    private final String build;
    private final ScannerParams primary;
    private final ScannerParams secondary;
    /**
     * Assigned in the static block below, so it is set before any instance can be parceled.
     */
    public static final Parcelable.Creator<ScannerOptions> CREATOR;

    public ScannerOptions(String name,
                          String model,
                          String serial,
                          String vendor,
                          String build,
                          ScannerParams primary,
                          ScannerParams secondary) {
        super();

        this.name = name;
        this.model = model;
        this.serial = serial;
        this.vendor = vendor;
        this.build = build;
        this.primary = primary;
        this.secondary = secondary;
    }

    static {
        CREATOR = new ScannerOptionsCreator();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the object so that all the field writes below fall inside it; finishObjectHeader
        // with the same value must come last.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeString(parcel, 2, this.model, false);
        SafeParcelWriter.writeString(parcel, 3, this.serial, false);
        SafeParcelWriter.writeString(parcel, 4, this.vendor, false);
        SafeParcelWriter.writeString(parcel, 5, this.build, false);
        // primary and secondary are told apart by ids 6 and 7 and not by where they sit in the
        // parcel. Each nested parcelable gets the same flags this method received.
        SafeParcelWriter.writeParcelable(parcel, 6, this.primary, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.secondary, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
