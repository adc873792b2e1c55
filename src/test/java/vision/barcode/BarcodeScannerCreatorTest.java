/*
 * Tests the binder plumbing of the barcode scanner creator. asInterface must return null for null,
 * the object itself when local, and a proxy when the binder is remote. The module creator's
 * newBarcodeScanner, reached through that proxy, must carry its options across and return a
 * scanner whose own binder also works remotely, while unknown transaction codes are refused.
 */
package vision.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerCreatorTest {

    /** A binder that is not local: it hands each call to the stub as a remote process would. */
    private static IBinder remote(Binder stub) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void asInterfaceGivesNullLocalOrProxy() {
        ModuleBarcodeScannerCreator local = new ModuleBarcodeScannerCreator();
        assertNull(BarcodeScannerCreatorStub.asInterface(null));
        assertSame(local, BarcodeScannerCreatorStub.asInterface(local));
        assertTrue(BarcodeScannerCreatorStub.asInterface(remote(local)) instanceof BarcodeScannerCreatorProxy);
    }

    @Test
    public void newBarcodeScannerGoesOverTransactionOne() {
        BarcodeScannerCreator creator = BarcodeScannerCreatorStub.asInterface(remote(new ModuleBarcodeScannerCreator()));
        // The options cross the parcel to the module; the reply's scanner binder resolves in this
        // process to the module's own Scanner object, so the cast and the formats check succeed.
        BarcodeScanner scanner = creator.newBarcodeScanner(ObjectWrapper.wrap("image"), new BarcodeScannerOptions(0x100));
        assertEquals(0x100, ((ModuleBarcodeScannerCreator.Scanner) scanner).options.formats);

        // the scanner's own binder side, reached remotely
        BarcodeScanner remoteScanner = BarcodeScannerStub.asInterface(remote((Binder) scanner));
        remoteScanner.start();
        assertTrue(((ModuleBarcodeScannerCreator.Scanner) scanner).started);
        // The settings and image are marshalled to the scanner, and its result comes back as an
        // empty list.
        assertTrue(remoteScanner.scan(ObjectWrapper.wrap("image"), new ScannerSettings(90)).isEmpty());
    }

    @Test
    public void unknownTransactionIsNotHandled() throws RemoteException {
        Parcel data = Parcel.obtain();
        // The right interface token is written, so the call is refused for its code, 7, which the
        // stub does not handle, and transact returns false.
        data.writeInterfaceToken("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        Parcel reply = Parcel.obtain();
        assertFalse(new ModuleBarcodeScannerCreator().transact(7, data, reply, 0));
    }
}
