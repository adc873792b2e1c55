/*
 * Rebuilds a ModuleInfo from a safe-parcel. It reads the object header to find where the object
 * ends, then takes field 1 as the version int and field 2 as the names array, and skips any other
 * field.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public final class ModuleInfoCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
// These defaults stay when a field is absent: version 0 and names null.
int version = 0;
String[] names = null;
while(parcel.dataPosition() < end) {
    int field = safeparcel.ParcelReader.readHeader(parcel);
    switch(safeparcel.ParcelReader.getFieldId(field)) {
        case 1: {
            version = safeparcel.ParcelReader.readInt(parcel, field);
            continue;
        }
        case 2: {
            names = safeparcel.ParcelReader.createStringArray(parcel, field);
            continue;
        }
    
        default: {
            safeparcel.ParcelReader.skipUnknownField(parcel, field);
        }
    }
}
// Runs only after the loop has read up to the end position given by the header.
safeparcel.ParcelReader.ensureAtEnd(parcel, end);
return new ModuleInfo(version, names);
}

@Override
public final Object[] newArray(int size) {
return new ModuleInfo[size];
}

}
