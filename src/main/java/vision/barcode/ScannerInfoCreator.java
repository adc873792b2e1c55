/*
 * Rebuilds a ScannerInfo from a safe-parcel: field 1 is the int id, fields 2 to 4 the title,
 * description and link, and unknown ids are skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScannerInfoCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
// Position at which this object's fields end.
int end = SafeParcelReader.validateObjectHeader(parcel);
// The id stays 0 and the strings stay null for any field the parcel lacks.
int id = 0;
String title = null;
String description = null;
String link = null;
while(parcel.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(parcel);
    switch(SafeParcelReader.getFieldId(header)) {
        case 1: {
            id = SafeParcelReader.readInt(parcel, header);
            // continue goes straight to the next header. If an id repeats, the later value wins.
            continue;
        }
        case 2: {
            title = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 3: {
            description = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 4: {
            link = SafeParcelReader.createString(parcel, header);
            continue;
        }

        default: {
            // Unknown ids are skipped by their size, so extra fields from a writer that adds them
            // are ignored.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
// Throws if reading did not finish exactly at the recorded end.
SafeParcelReader.ensureAtEnd(parcel, end);
return new ScannerInfo(id, title, description, link);
}

@Override
public final Object[] newArray(int size) {
return new ScannerInfo[size];
}

}
