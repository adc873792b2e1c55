/*
 * Client-side proxy that wraps a remote binder under the scanner-creator interface descriptor;
 * BarcodeScannerCreatorStub.asInterface returns it for binders that are not local.
 */
package vision.barcode;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BarcodeScannerCreatorProxy extends BaseProxy implements BarcodeScannerCreator {
BarcodeScannerCreatorProxy(IBinder binder) {
super(binder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
}

@Override
public BarcodeScanner newBarcodeScanner(IObjectWrapper wrapper, BarcodeScannerOptions options) {
Parcel data = obtainData();
ParcelUtil.writeStrongInterface(data, wrapper);
ParcelUtil.writeParcelable(data, options);
Parcel reply = transactAndReadException(1, data);
BarcodeScanner scanner = BarcodeScannerStub.asInterface(reply.readStrongBinder());
reply.recycle();
return scanner;
}

}
