/*
 * Options a scanner is created with: the barcode formats it looks for (a bit mask), as safe-parcel
 * field 1.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Carries the format mask to a scanner across binder in safe-parcel form.
 */
public final class BarcodeScannerOptions extends AbstractSafeParcelable {
    final int formats;

    /**
     * Keeps the mask as given, with no check on which bits are set.
     */
    public BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header calls wrap the single field so the reader knows where the object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, formats);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<BarcodeScannerOptions> CREATOR = new Parcelable.Creator<BarcodeScannerOptions>() {
        @Override
        public BarcodeScannerOptions createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Stays 0 when the parcel has no field 1.
            int formats = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        formats = SafeParcelReader.readInt(parcel, header);
                        break;
                    // Unknown field ids are skipped by their recorded length instead of being
                    // rejected.
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading did not end exactly at the size the header announced.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new BarcodeScannerOptions(formats);
        }

        @Override
        public BarcodeScannerOptions[] newArray(int size) {
            return new BarcodeScannerOptions[size];
        }
    };
}
