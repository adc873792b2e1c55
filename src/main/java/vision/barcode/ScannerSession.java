/*
 * A scanner's session: the application context and the request it was opened for.
 */
package vision.barcode;

import android.content.Context;

final class ScannerSession {
    final Context context;
    final ScannerRequest request;

    ScannerSession(Context context, ScannerRequest request) {
        this.context = context;
        this.request = request;
    }
}
