/*
 * Rebuilds a ScannerInfo from a safe-parcel: field 1 is the int id, fields 2 to 4 the title,
 * description and link, and unknown ids are skipped.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScannerInfoCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
int id = 0;
String title = null;
String description = null;
String link = null;
while(parcel.dataPosition() < end) {
    int header = safeparcel.ParcelReader.readHeader(parcel);
    switch(safeparcel.ParcelReader.getFieldId(header)) {
        case 1: {
            id = safeparcel.ParcelReader.readInt(parcel, header);
            continue;
        }
        case 2: {
            title = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }
        case 3: {
            description = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }
        case 4: {
            link = safeparcel.ParcelReader.createString(parcel, header);
            continue;
        }

        default: {
            safeparcel.ParcelReader.skipUnknownField(parcel, header);
        }
    }
}
safeparcel.ParcelReader.ensureAtEnd(parcel, end);
return new ScannerInfo(id, title, description, link);
}

@Override
public final Object[] newArray(int size) {
return new ScannerInfo[size];
}

}
