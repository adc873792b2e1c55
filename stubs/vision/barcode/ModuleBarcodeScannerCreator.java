/*
 * Stand-in for the scanning module's side of BarcodeScannerCreatorStub, which that module
 * implements and which can't be had here. It creates a scanner that carries the options it was
 * given; the scanner has no detection engine behind it, so a scan finds no barcodes.
 */
package vision.barcode;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class ModuleBarcodeScannerCreator extends BarcodeScannerCreatorStub {

    @Override
    public BarcodeScanner newBarcodeScanner(IObjectWrapper wrapper, BarcodeScannerOptions options) {
        return new Scanner(options);
    }

    static final class Scanner extends BarcodeScannerStub {
        final BarcodeScannerOptions options;
        boolean started;

        Scanner(BarcodeScannerOptions options) {
            this.options = options;
        }

        @Override
        public void start() {
            started = true;
        }

        @Override
        public void close() {
            started = false;
        }

        @Override
        public List<Barcode> scan(IObjectWrapper bitmap, ScannerSettings settings) {
            return new ArrayList<>();
        }
    }
}
