/*
 * What a scan is told about its image: the rotation in degrees, as safe-parcel field 1.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * These are the parcelable settings passed with each scan call, and they carry only the rotation.
 */
public final class ScannerSettings extends AbstractSafeParcelable {
    final int rotation;

    /**
     * Stores the rotation as given, with no range check.
     */
    public ScannerSettings(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header pair records the object's size so the reader can stop at its end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, rotation);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<ScannerSettings> CREATOR = new Parcelable.Creator<ScannerSettings>() {
        @Override
        public ScannerSettings createFromParcel(Parcel parcel) {
            // Finds where this object's fields end in the parcel.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Stays 0 when the parcel carries no field 1.
            int rotation = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        rotation = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        // Other ids are skipped by their recorded size.
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading did not end exactly where the header said.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ScannerSettings(rotation);
        }

        @Override
        public ScannerSettings[] newArray(int size) {
            return new ScannerSettings[size];
        }
    };
}
