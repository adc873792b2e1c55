/*
 * Rebuilds a SecondPairInfo from a safe-parcel in the same layout as PairCreator: field 1 is id
 * and field 2 is name, and any other field is skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SecondPairCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = SafeParcelReader.validateObjectHeader(parcel);
// Both stay null when their field is missing from the parcel.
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
    
        default: {
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Called only after the loop has stopped at the header's end position.
SafeParcelReader.ensureAtEnd(parcel, end);
return new SecondPairInfo(id, name);
}

@Override
public final Object[] newArray(int size) {
return new SecondPairInfo[size];
}

}
