/*
 * Rebuilds a SecondPairInfo from a safe-parcel in the same layout as PairCreator: field 1 is id
 * and field 2 is name, and any other field is skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public final class SecondPairCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
// Both stay null when their field is missing from the parcel.
String id = null;
String name = null;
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
// Called only after the loop has stopped at the header's end position.
safeparcel.ParcelReader.ensureAtEnd(parcel, end);
return new SecondPairInfo(id, name);
}

@Override
public final Object[] newArray(int size) {
return new SecondPairInfo[size];
}

}
