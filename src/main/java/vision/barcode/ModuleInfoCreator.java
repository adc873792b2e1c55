/*
 * Rebuilds a ModuleInfo from a safe-parcel. It reads the object header to find where the object
 * ends, then takes field 1 as the version int and field 2 as the names array, and skips any other
 * field.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInfoCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = SafeParcelReader.validateObjectHeader(parcel);
// These defaults stay when a field is absent: version 0 and names null.
int version = 0;
String[] names = null;
while(parcel.dataPosition() < end) {
    int field = SafeParcelReader.readHeader(parcel);
    switch(SafeParcelReader.getFieldId(field)) {
        case 1: {
            version = SafeParcelReader.readInt(parcel, field);
            continue;
        }
        case 2: {
            names = SafeParcelReader.createStringArray(parcel, field);
            continue;
        }
    
        default: {
            SafeParcelReader.skipUnknownField(parcel, field);
        }
    }
}
// Runs only after the loop has read up to the end position given by the header.
SafeParcelReader.ensureAtEnd(parcel, end);
return new ModuleInfo(version, names);
}

@Override
public final Object[] newArray(int size) {
return new ModuleInfo[size];
}

}
