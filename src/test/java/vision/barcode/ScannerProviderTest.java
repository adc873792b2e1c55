/*
 * Checks that ScannerProvider.get hands out one cached ScannerInstance per module name, built on
 * the application context with a component factory. Its session request has optionalModule set for
 * "barcode-scanning" but not for another name.
 */
package vision.barcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerProviderTest {

    @Test
    public void instancesPerModuleFromTheRegistry() {
        // the system creates the manifest's providers as the application starts
        Robolectric.setupContentProvider(sdk.InitProvider.class);
        ScannerInstance barcode = ScannerProvider.get("barcode-scanning");
        assertTrue(barcode.session.request.optionalModule);
        assertFalse(ScannerProvider.get("other").session.request.optionalModule);
        // A second request for the same name returns the cached instance, not a new one.
        assertSame(barcode, ScannerProvider.get("barcode-scanning"));
        assertSame(RuntimeEnvironment.getApplication(), barcode.context);
        assertNotNull(barcode.componentFactory);
    }
}
