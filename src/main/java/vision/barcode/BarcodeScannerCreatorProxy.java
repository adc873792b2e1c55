/*
 * Client-side proxy that wraps a remote binder under the scanner-creator interface descriptor;
 * BarcodeScannerCreatorStub.asInterface returns it for binders that are not local.
 */
package vision.barcode;

import android.os.IBinder;

public final class BarcodeScannerCreatorProxy extends BaseProxy implements BarcodeScannerCreator {
BarcodeScannerCreatorProxy(IBinder binder) {
super(binder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
}

}
