/*
 * Rebuilds a ScannerOptions from a safe-parcel: fields 1 to 5 are its strings, field 6 the
 * primary PairInfo and field 7 the secondary SecondPairInfo; unknown ids are skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScannerOptionsCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = SafeParcelReader.validateObjectHeader(parcel);
// Fields 1 to 5 go into slots 0 to 4, in constructor order, and unset slots stay null.
String[] strings = new String[5];
ScannerParams primary = null;
ScannerParams secondary = null;
while(parcel.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(parcel);
    int id = SafeParcelReader.getFieldId(header);
    switch(id) {
        case 1: case 2: case 3: case 4: case 5: {
            // id - 1 maps each field to its slot: field 3 goes to strings[2], the third
            // constructor argument.
            strings[id - 1] = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 6: {
            // Field 6 is read as a PairInfo and field 7 as a SecondPairInfo. Each stays null when
            // absent.
            primary = SafeParcelReader.createParcelable(parcel, header, PairInfo.CREATOR);
            continue;
        }
        case 7: {
            secondary = SafeParcelReader.createParcelable(parcel, header, SecondPairInfo.CREATOR);
            continue;
        }

        default: {
            // Ids other than 1 to 7 are skipped by their recorded size.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Throws if the reads stopped anywhere but the object's end.
SafeParcelReader.ensureAtEnd(parcel, end);
return new ScannerOptions(strings[0], strings[1], strings[2], strings[3], strings[4], primary, secondary);
}

@Override
public final Object[] newArray(int size) {
return new ScannerOptions[size];
}

}
