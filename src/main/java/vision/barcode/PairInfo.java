/*
 * The primary ScannerParams of ScannerOptions, read back by PairCreator.
 */
package vision.barcode;

import android.os.Parcelable;

public final class PairInfo extends ScannerParams {
    public static final Parcelable.Creator<PairInfo> CREATOR = new PairCreator();

    public PairInfo(String id, String name) {
        super(id, name);
    }
}
