/*
 * Binder sides of BarcodeScanner: the stub that a scanner implementation extends, and the proxy
 * that asInterface gives for a remote scanner. Transactions: 1 start, 2 close, 3 scan.
 */
package vision.barcode;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class BarcodeScannerStub extends BaseStub implements BarcodeScanner {
    /**
     * This is the interface token. The proxy writes it first in every call and BaseStub checks it
     * before dispatch, so both sides must use this exact string.
     */
    static final String DESCRIPTOR = "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner";

    public BarcodeScannerStub() {
        super(DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the object itself when the binder lives in this process.
     * Otherwise it returns a Proxy that marshals each call.
     */
    public static BarcodeScanner asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface instanceof BarcodeScanner) {
            return (BarcodeScanner) iInterface;
        }
        return new Proxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int transactionId, Parcel parcel, Parcel dataReply, int flags) {
        // These transaction codes must match the Proxy's: 1 is start, 2 is close and 3 is scan.
        switch (transactionId) {
            case 1:
                start();
                break;
            case 2:
                close();
                break;
            case 3: {
                // Reads in the order the Proxy wrote: first the bitmap's binder, then the settings
                // behind a presence int, which gives null when the settings are absent.
                IObjectWrapper bitmap = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                ScannerSettings settings = ParcelUtil.readParcelable(parcel, ScannerSettings.CREATOR);
                List<Barcode> barcodes = scan(bitmap, settings);
                dataReply.writeNoException();
                // Written as a typed list so that the Proxy's createTypedArrayList can read it
                // back with Barcode.CREATOR.
                dataReply.writeTypedList(barcodes);
                return true;
            }
            default:
                // Unknown codes return false, so the Binder reports the call as not handled.
                return false;
        }
        // start and close have no result, so their reply carries only the no-exception marker.
        dataReply.writeNoException();
        return true;
    }

    static final class Proxy extends BaseProxy implements BarcodeScanner {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        @Override
        public void start() {
            transactAndReadException(1, obtainData()).recycle();
        }

        @Override
        public void close() {
            transactAndReadException(2, obtainData()).recycle();
        }

        @Override
        public List<Barcode> scan(IObjectWrapper bitmap, ScannerSettings settings) {
            Parcel data = obtainData();
            ParcelUtil.writeStrongInterface(data, bitmap);
            ParcelUtil.writeParcelable(data, settings);
            Parcel reply = transactAndReadException(3, data);
            List<Barcode> barcodes = reply.createTypedArrayList(Barcode.CREATOR);
            // The reply is recycled once the list is built. transactAndReadException has already
            // recycled the data parcel.
            reply.recycle();
            return barcodes;
        }
    }
}
