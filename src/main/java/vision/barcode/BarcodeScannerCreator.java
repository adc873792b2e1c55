/*
 * Binder contract with a single call that builds a BarcodeScanner from a wrapped object and
 * BarcodeScannerOptions.
 */
package vision.barcode;

import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface BarcodeScannerCreator extends IInterface {
BarcodeScanner newBarcodeScanner(ObjectWrapper wrapper, BarcodeScannerOptions options);
}
