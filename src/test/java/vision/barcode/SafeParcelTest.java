/*
 * Tests the safe-parcel records: each is written, read back through its CREATOR and written again,
 * and the two byte arrays are compared. Two tests cover the reader's tolerance and its limit. A
 * field id the record does not know is skipped and absent fields keep their defaults, while a
 * parcel lacking the object header throws ParseException.
 */
package vision.barcode;

import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;
import android.os.Parcelable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A record read back is written again to the same bytes; records have no equals of their own. */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {

    /**
     * The record's bytes after writing; the parcel is recycled once they are copied out.
     */
    private static byte[] bytes(Parcelable record) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        byte[] data = parcel.marshall();
        parcel.recycle();
        return data;
    }

    private static Object read(byte[] data, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the position at the end of the data, so it is reset before reading.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    private static void assertRoundTrip(Parcelable record, Parcelable.Creator<?> creator) {
        byte[] data = bytes(record);
        // The creator's wildcard type returns Object, hence the cast before writing again.
        assertArrayEquals(data, bytes((Parcelable) read(data, creator)));
    }

    @Test
    public void everyRecordRoundTrips() {
        // The third argument is null, so a null field is covered; the same provider is used inside
        // ScannerConfig and on its own.
        ProviderInfo provider = new ProviderInfo("a", "b", null, "d", "e", "f", "g");
        assertRoundTrip(new ModuleInfo(3, new String[]{"x", "y"}), ModuleInfo.CREATOR);
        assertRoundTrip(new ScannerInfo(7, "t", "d", "l"), ScannerInfo.CREATOR);
        assertRoundTrip(new ScannerOptions("n", "m", "s", "v", "b", new PairInfo("1", "p"), new SecondPairInfo("2", "q")),
                ScannerOptions.CREATOR);
        // Covers arrays of nested records, a string array and a nested record that itself holds a
        // null array.
        assertRoundTrip(new ScannerConfig(provider, "label", "code",
                new ScannerVersion[]{new ScannerVersion(1, "v1"), new ScannerVersion(2, "v2")},
                new ScannerInfo[]{new ScannerInfo(1, "a", null, "c")},
                new String[]{"tag"}, new ModuleInfo[]{new ModuleInfo(5, null)}), ScannerConfig.CREATOR);
        assertRoundTrip(new TripleInfo("a", "b", 7), TripleInfo.CREATOR);
        assertRoundTrip(provider, ProviderInfo.CREATOR);
        assertRoundTrip(new SecondPairInfo("a", "b"), SecondPairInfo.CREATOR);
    }

    @Test
    public void unknownFieldsAreSkippedAndMissingOnesKeepDefaults() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the start position that finishObjectHeader needs to write the
        // object's length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 9 is unknown to both records read below; field 1 carries the int 4.
        SafeParcelWriter.writeString(parcel, 9, "unknown", false);
        SafeParcelWriter.writeInt(parcel, 1, 4);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // The same bytes are read as two record types; each skips field 9, takes 4 from field 1
        // and leaves the other field unset, matching records built with (4, null).
        assertArrayEquals(bytes(new ModuleInfo(4, null)), bytes((Parcelable) read(parcel.marshall(), ModuleInfo.CREATOR)));
        assertArrayEquals(bytes(new ScannerVersion(4, null)), bytes((Parcelable) read(parcel.marshall(), ScannerVersion.CREATOR)));
    }

    @Test(expected = SafeParcelReader.ParseException.class)
    public void aParcelWithoutObjectHeaderIsRejected() {
        Parcel parcel = Parcel.obtain();
        // Two bare ints with no object header in front of them.
        parcel.writeInt(1);
        parcel.writeInt(4);
        read(parcel.marshall(), ScannerVersion.CREATOR);
    }
}
