package com.skt.tmap.engine.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import com.skt.tmap.engine.navigation.data.DriveMode;
import com.skt.tmap.engine.navigation.location.AutoDriveLocationProviderTest;
import com.skt.tmap.engine.navigation.location.AutoDriveTicks;
import com.skt.tmap.engine.navigation.location.TmapLocationListener;
import com.skt.tmap.engine.navigation.location.TmapLocationManager;
import com.skt.tmap.engine.navigation.network.AuthEventListener;
import com.skt.tmap.engine.navigation.network.AuthServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    private final SDKManager sdk = SDKManager.Companion.getInstance();
    private final AutoDriveTicks ticks = new AutoDriveTicks();

    @After
    public void tearDown() {
        sdk.removeLocationListener(ticks.listener);
        sdk.finalize();
        NavigationManager.getInstance().setDriveMode(DriveMode.NONE);
    }

    @Test
    public void listenersFollowNavigationManagerUntilRemoved() {
        List<Location> heard = new ArrayList<>();
        TmapLocationListener listener = (location, rg, status, road, link, night) -> heard.add(location);
        sdk.addLocationListener(listener);
        Location here = new Location("fused");
        NavigationManager.getInstance().onLocationChanged(here, null, 2, 4, 0, false);
        assertEquals(List.of(here), heard);
        assertSame(here, sdk.getCurrentPosition());

        sdk.removeLocationListener(listener);
        NavigationManager.getInstance().onLocationChanged(new Location("fused"), null, 2, 4, 0, false);
        assertEquals(1, heard.size());
    }

    @Test
    public void autoDriveRatioReachesTheProviderInUse() throws InterruptedException {
        RouteGuidanceEngine engine = new RouteGuidanceEngine();
        engine.setRoute(AutoDriveLocationProviderTest.route());
        NavigationManager.getInstance().setTmapNavigationEngineInterface(engine);
        NavigationManager.getInstance().setDriveMode(DriveMode.AUTO_DRIVE);
        sdk.addLocationListener(ticks.listener);
        TmapLocationManager.getInstance().start(RuntimeEnvironment.getApplication());

        assertEquals(400, ticks.next(), 1);
        sdk.setAutoDriveRatio(50f);
        assertEquals(200, ticks.tick(), 1);
    }

    @Test
    public void initIsRefusedByTheLicenceServerAndStartsNothing() {
        List<Integer> failures = new ArrayList<>();
        boolean[] completed = {false};
        SDKOption.InitOption option = new SDKOption.InitOption();
        option.setClientID("client");
        option.setClientApiKey("key");
        sdk.init(RuntimeEnvironment.getApplication(), option, new AuthEventListener() {
            @Override
            public void onComplete() {
                completed[0] = true;
            }

            @Override
            public void onFailAction(int code, String message, String detail) {
                failures.add(code);
            }

            @Override
            public void onCancelAction() {
            }
        });
        assertEquals(List.of(AuthServer.CODE_REFUSED), failures);
        assertTrue(!completed[0]);
        assertNull(TmapLocationManager.getInstance().getLocationProvider());
    }
}
