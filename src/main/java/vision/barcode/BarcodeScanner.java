/*
 * Binder-facing contract for a scanner: start it, scan a wrapped bitmap with settings into a list
 * of barcodes, then close it.
 */
package vision.barcode;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface BarcodeScanner extends IInterface {
    void start();
    void close();

    List<Barcode> scan(IObjectWrapper bitmap, ScannerSettings settings);
}
