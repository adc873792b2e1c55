/*
 * Rebuilds a ScannerConfig from a safe-parcel: field 1 the ProviderInfo, 2 and 3 the label and
 * code, 4 the ScannerVersion array, 5 the ScannerInfo array, 6 the tags and 7 the ModuleInfo
 * array; unknown ids are skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScannerConfigCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
// Returns the position where this object's fields end, and the loop reads headers until it reaches
// it.
int end = SafeParcelReader.validateObjectHeader(parcel);
// Every field starts null and stays null when its id does not appear in the parcel.
ProviderInfo info = null;
String label = null;
String code = null;
ScannerVersion[] versions = null;
ScannerInfo[] formats = null;
String[] tags = null;
ModuleInfo[] modules = null;
while(parcel.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(parcel);
    switch(SafeParcelReader.getFieldId(header)) {
        case 1: {
            // This field is a nested safe-parcel, rebuilt through ProviderInfo's own creator.
            info = SafeParcelReader.createParcelable(parcel, header, ProviderInfo.CREATOR);
            // continue goes back to the loop for the next header. If an id repeats, the later
            // value overwrites the earlier one.
            continue;
        }
        case 2: {
            label = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 3: {
            code = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 4: {
            // Arrays of nested objects are read with each element type's creator: ScannerVersion
            // here, ScannerInfo for field 5 and ModuleInfo for field 7.
            versions = SafeParcelReader.createTypedArray(parcel, header, ScannerVersion.CREATOR);
            continue;
        }
        case 5: {
            formats = SafeParcelReader.createTypedArray(parcel, header, ScannerInfo.CREATOR);
            continue;
        }
        case 6: {
            tags = SafeParcelReader.createStringArray(parcel, header);
            continue;
        }
        case 7: {
            modules = SafeParcelReader.createTypedArray(parcel, header, ModuleInfo.CREATOR);
            continue;
        }

        default: {
            // Ids other than 1 to 7 are skipped by their recorded size.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Throws if the reads did not stop exactly at the object's end.
SafeParcelReader.ensureAtEnd(parcel, end);
return new ScannerConfig(info, label, code, versions, formats, tags, modules);
}

@Override
public final Object[] newArray(int size) {
return new ScannerConfig[size];
}

}
