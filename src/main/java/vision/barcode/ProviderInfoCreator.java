/*
 * Reads a ProviderInfo from a safe-parcel. The object header gives the end position, and each
 * field header's id picks which of seven string slots gets the value. Unknown ids are skipped.
 * Fields may come in any order or be missing, and a missing field leaves its slot null.
 */
package vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator {
@Override
public final Object createFromParcel(Parcel parcel) {
int end = SafeParcelReader.validateObjectHeader(parcel);
String id = null;
String googleSignIn = null;
String refreshToken = null;
String n = null;
String imageResourcePeople = null;
String type = null;
String other = null;
// Loops until the position reaches the end taken from the header; each branch consumes exactly one
// field.
while(parcel.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(parcel);
    switch(SafeParcelReader.getFieldId(header)) {
        case 1: {
            id = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 2: {
            googleSignIn = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 3: {
            refreshToken = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 4: {
            n = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 5: {
            imageResourcePeople = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 6: {
            type = SafeParcelReader.createString(parcel, header);
            continue;
        }
        case 7: {
            other = SafeParcelReader.createString(parcel, header);
            continue;
        }

        default: {
            // Skipping instead of failing lets parcels that carry extra fields still be read.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
    }
}
SafeParcelReader.ensureAtEnd(parcel, end);
// The constructor arguments follow field ids 1 to 7 in order.
return new ProviderInfo(id, googleSignIn, refreshToken, n, imageResourcePeople, type, other);
}

@Override
public final Object[] newArray(int size) {
return new ProviderInfo[size];
}

}
