/*
 * Rebuilds a ScannerConfig from a safe-parcel: field 1 the ProviderInfo, 2 and 3 the label and
 * code, 4 the ScannerVersion array, 5 the ScannerInfo array, 6 the tags and 7 the ModuleInfo
 * array; unknown ids are skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScannerConfigCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
ProviderInfo info = null;
String label = null;
String code = null;
ScannerVersion[] versions = null;
ScannerInfo[] formats = null;
String[] tags = null;
ModuleInfo[] modules = null;
while(parcel.dataPosition() < end) {
    int header = safeparcel.ParcelReader.readHeader(parcel);
    switch(safeparcel.ParcelReader.getFieldId(header)) {
        case 1: {
            info = safeparcel.ParcelReader.createParcelable(parcel, header, ProviderInfo.CREATOR);
            continue;
        }
        case 2: {
            label = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }
        case 3: {
            code = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }
        case 4: {
            versions = safeparcel.ParcelReader.createTypedArray(parcel, header, ScannerVersion.CREATOR);
            continue;
        }
        case 5: {
            formats = safeparcel.ParcelReader.createTypedArray(parcel, header, ScannerInfo.CREATOR);
            continue;
        }
        case 6: {
            tags = safeparcel.ParcelReader.createStringArray(parcel, header);
            continue;
        }
        case 7: {
            modules = safeparcel.ParcelReader.createTypedArray(parcel, header, ModuleInfo.CREATOR);
            continue;
        }

        default: {
            safeparcel.ParcelReader.skipUnknownField(parcel, header);
        }
    }
}
safeparcel.ParcelReader.ensureAtEnd(parcel, end);
return new ScannerConfig(info, label, code, versions, formats, tags, modules);
}

@Override
public final Object[] newArray(int size) {
return new ScannerConfig[size];
}

}
