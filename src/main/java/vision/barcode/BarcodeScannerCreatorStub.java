/*
 * Server-side binder stub for the scanner-creator interface. asInterface turns an IBinder into a
 * BarcodeScannerCreator, and dispatchTransaction decodes incoming calls and forwards them to the
 * subclass's newBarcodeScanner.
 */
package vision.barcode;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class BarcodeScannerCreatorStub extends BaseStub implements BarcodeScannerCreator {
public BarcodeScannerCreatorStub() {
super("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
}

/**
 * Returns null for a null binder. When the binder is in this process under the same descriptor it
 * returns that local object, and otherwise it returns a BarcodeScannerCreatorProxy.
 */
public static BarcodeScannerCreator asInterface(IBinder binder) {
if(binder == null) {
}
else {
IInterface iInterface = binder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
if(iInterface instanceof BarcodeScannerCreator) {
return (BarcodeScannerCreator)iInterface;
}

return new BarcodeScannerCreatorProxy(binder);
}

return null;
}

@Override
protected final boolean dispatchTransaction(int transactionId, Parcel parcel, Parcel dataReply, int flags) {
BarcodeScanner scanner;
switch(transactionId) {
    // Transaction 1 reads the wrapped object binder and then the options parcelable, in the order
    // the caller wrote them. It replies with no exception, followed by the new scanner's binder.
    case 1: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        BarcodeScannerOptions barcodeScannerOptions = ParcelUtil.readParcelable(parcel, BarcodeScannerOptions.CREATOR);
        scanner = this.newBarcodeScanner(wrapper, barcodeScannerOptions);
        dataReply.writeNoException();
        ParcelUtil.writeStrongInterface(dataReply, scanner);
        return true;
    }

    default: {
        // An unknown transaction id is reported as not handled.
        return false;
    }
}
}

}
