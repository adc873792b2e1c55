/*
 * Rebuilds a ScannerOptions from a safe-parcel: fields 1 to 5 are its strings, field 6 the
 * primary PairInfo and field 7 the secondary SecondPairInfo; unknown ids are skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScannerOptionsCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
String[] strings = new String[5];
ScannerParams primary = null;
ScannerParams secondary = null;
while(parcel.dataPosition() < end) {
    int header = safeparcel.ParcelReader.readHeader(parcel);
    int id = safeparcel.ParcelReader.getFieldId(header);
    switch(id) {
        case 1: case 2: case 3: case 4: case 5: {
            strings[id - 1] = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }
        case 6: {
            primary = safeparcel.ParcelReader.createParcelable(parcel, header, PairInfo.CREATOR);
            continue;
        }
        case 7: {
            secondary = safeparcel.ParcelReader.createParcelable(parcel, header, SecondPairInfo.CREATOR);
            continue;
        }

        default: {
            safeparcel.ParcelReader.skipUnknownField(parcel, header);
        }
    }
}
safeparcel.ParcelReader.ensureAtEnd(parcel, end);
return new ScannerOptions(strings[0], strings[1], strings[2], strings[3], strings[4], primary, secondary);
}

@Override
public final Object[] newArray(int size) {
return new ScannerOptions[size];
}

}
