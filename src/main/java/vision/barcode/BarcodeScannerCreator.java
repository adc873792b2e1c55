/*
 * Binder contract with a single call that builds a BarcodeScanner from a wrapped object and
 * BarcodeScannerOptions.
 */
package vision.barcode;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BarcodeScannerCreator extends IInterface {
BarcodeScanner newBarcodeScanner(IObjectWrapper wrapper, BarcodeScannerOptions options);
}
