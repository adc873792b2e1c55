/*
 * Rebuilds a ScannerVersion from a safe-parcel, taking field 1 as the int size and field 2 as the
 * name string, and skipping any other field id.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScannerVersionCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = SafeParcelReader.validateObjectHeader(parcel);
// These defaults stay when a field is absent: size 0 and name null.
int size = 0;
String name = null;
while(parcel.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(parcel);
    switch(SafeParcelReader.getFieldId(header)) {
        case 1: {
            size = SafeParcelReader.readInt(parcel, header);
            continue;
        }
        case 2: {
            name = SafeParcelReader.createString(parcel, header);
            continue;
        }
    
        default: {
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Runs once the loop has read everything up to the end position from the header.
SafeParcelReader.ensureAtEnd(parcel, end);
return new ScannerVersion(size, name);
}

@Override
public final Object[] newArray(int size) {
return new ScannerVersion[size];
}

}
