/*
 * Rebuilds a PairInfo from a safe-parcel, assigning field 1 to id and field 2 to name. Other ids are
 * skipped, and absent fields stay null.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PairCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = SafeParcelReader.validateObjectHeader(parcel);
String id = null;
String name = null;
// Each pass reads one field header and then consumes that field's payload, moving the position
// toward end.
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
    
        default: {
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Runs after the loop has read up to the header's end.
SafeParcelReader.ensureAtEnd(parcel, end);
return new PairInfo(id, name);
}

@Override
public final Object[] newArray(int size) {
return new PairInfo[size];
}

}
