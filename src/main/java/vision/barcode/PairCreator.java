/*
 * Rebuilds a PairInfo from a safe-parcel, assigning field 1 to id and field 2 to name. Other ids are
 * skipped, and absent fields stay null.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
String id = null;
String name = null;
// Each pass reads one field header and then consumes that field's payload, moving the position
// toward end.
while(parcel.dataPosition() < end) {
    int header = safeparcel.ParcelReader.readHeader(parcel);
    switch(safeparcel.ParcelReader.getFieldId(header)) {
        case 1: {
            id = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }
        case 2: {
            name = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }
    
        default: {
            safeparcel.ParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Runs after the loop has read up to the header's end.
safeparcel.ParcelReader.ensureAtEnd(parcel, end);
return new PairInfo(id, name);
}

@Override
public final Object[] newArray(int size) {
return new PairInfo[size];
}

}
