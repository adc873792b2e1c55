/*
 * A scanner that ScannerLoader built for one module: the application context, the registry's
 * component factory, its session and the module name.
 */
package vision.barcode;

import android.content.Context;

public final class ScannerInstance {
    final Context context;
    final sdk.ComponentFactory componentFactory;
    final ScannerSession session;
    final String name;

    ScannerInstance(Context context, sdk.ComponentFactory componentFactory, ScannerSession session, String name) {
        this.context = context;
        this.componentFactory = componentFactory;
        this.session = session;
        this.name = name;
    }
}
