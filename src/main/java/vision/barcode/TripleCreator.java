/*
 * Rebuilds a TripleInfo from a safe-parcel: field 1 is id, field 2 is name and field 3 is the int
 * size, and unknown ids are skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TripleCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = SafeParcelReader.validateObjectHeader(parcel);
// Declared first but read as field 3, and the constructor takes it last; for example, fields ("a",
// "b", 7) give new TripleInfo("a", "b", 7). It stays 0 when absent.
int size = 0;
String id = null;
String name = null;
while(parcel.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(parcel);
    switch(SafeParcelReader.getFieldId(header)) {
        case 1: {
            id = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 2: {
            name = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 3: {
            size = SafeParcelReader.readInt(parcel, header);
            continue;
        }
    
        default: {
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Runs once the loop has read up to the header's end.
SafeParcelReader.ensureAtEnd(parcel, end);
return new TripleInfo(id, name, size);
}

@Override
public final Object[] newArray(int size) {
return new TripleInfo[size];
}

}
