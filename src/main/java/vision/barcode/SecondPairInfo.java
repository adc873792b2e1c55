/*
 * The secondary ScannerParams of ScannerOptions, read back by SecondSecondPairCreator.
 */
package vision.barcode;

import android.os.Parcelable;

public final class SecondPairInfo extends ScannerParams {
    public static final Parcelable.Creator<SecondPairInfo> CREATOR = new SecondPairCreator();

    public SecondPairInfo(String id, String name) {
        super(id, name);
    }
}
