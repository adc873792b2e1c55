package com.skt.tmap.engine.navigation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.location.Location;
import android.os.HandlerThread;
import com.google.android.gms.location.LocationResult;
import com.skt.tmap.engine.navigation.NavigationManager;
import com.skt.tmap.engine.navigation.RouteGuidanceEngine;
import com.skt.tmap.engine.navigation.data.DriveMode;
import com.skt.tmap.engine.navigation.data.RGData;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoDriveLocationProviderTest {

    /** 400 m due north from 37N 127E, with a guide point at 200 m. */
    public static List<Location> route() {
        double metre = 1 / 110990.0;
        return List.of(point(37.0, 127.0), point(37.0 + 200 * metre, 127.0), point(37.0 + 400 * metre, 127.0));
    }

    static Location point(double lat, double lon) {
        Location l = new Location("route");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    private final LinkedBlockingQueue<Location> fixes = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<RGData> guidance = new LinkedBlockingQueue<>();
    private AutoDriveLocationProvider provider;
    private FusedLocationProvider real;

    @Before
    public void setUp() {
        RouteGuidanceEngine engine = new RouteGuidanceEngine();
        engine.setRoute(route());
        NavigationManager.getInstance().setTmapNavigationEngineInterface(engine);
        NavigationManager.getInstance().setDriveMode(DriveMode.AUTO_DRIVE);
        HandlerThread thread = new HandlerThread("real");
        thread.start();
        real = new FusedLocationProvider(RuntimeEnvironment.getApplication(), thread);
        provider = new AutoDriveLocationProvider(RuntimeEnvironment.getApplication(), real);
        // each fix pauses the drive, so every requestUpdate gives exactly one tick
        provider.initializeProvider(location -> {
            provider.pause();
            fixes.add(location == null ? new Location("null") : location);
        });
        provider.setSimulationListener((location, rg) -> guidance.add(rg));
    }

    private Location tick() throws InterruptedException {
        provider.requestUpdate(1);
        Location fix = fixes.poll(5, TimeUnit.SECONDS);
        if (fix == null) {
            throw new AssertionError("no tick");
        }
        return fix;
    }

    /** The distance left, within a metre: the route's points are placed on a sphere. */
    private void assertRemaining(int metres) throws InterruptedException {
        assertEquals(metres, guidance.poll(5, TimeUnit.SECONDS).nTotalDist, 1);
    }

    @Test
    public void ticksFollowTheRouteAndTheControls() throws InterruptedException {
        Location start = tick();
        assertEquals(AutoDriveLocationProvider.Companion.getNAME(), start.getProvider());
        assertEquals(10f, start.getAccuracy(), 0f);
        assertEquals(80 / 3.6f, start.getSpeed(), 0.01f);
        assertEquals(37.0, start.getLatitude(), 1e-9);
        assertRemaining(400);

        tick();
        assertRemaining(378); // 80 km/h for one second

        provider.setAutoDriveMultiple(2);
        assertEquals(160 / 3.6f, tick().getSpeed(), 0.01f);
        assertRemaining(334);
        provider.setAutoDriveMultiple(5); // out of range: still 2
        assertEquals(160 / 3.6f, tick().getSpeed(), 0.01f);
        assertRemaining(290);

        provider.setAutoDriveRatio(75f);
        tick();
        assertRemaining(100);

        provider.setAutoDriveSkipTo(false);
        tick();
        assertRemaining(200);
    }

    @Test
    public void theRouteEndLoopsWithRepeatAndStopsWithout() throws InterruptedException {
        tick();
        assertRemaining(400);
        provider.setAutoDriveSkipTo(true);
        tick();
        assertRemaining(200);
        provider.setAutoDriveSkipTo(true);
        tick();
        assertRemaining(0);
        tick();
        assertRemaining(400); // back to the first point

        provider.setRepeat(false);
        provider.setAutoDriveRatio(100f);
        tick();
        assertRemaining(0);
        provider.setAutoDriveSkipTo(true);
        tick();
        assertRemaining(0);
        assertSame(TmapLocationManager.getInstance().getCurrentLocation(), NavigationManager.getInstance().getCurrentPosition());
    }

    @Test
    public void withoutDriveModeTheRealFixIsPassedOn() throws InterruptedException {
        NavigationManager.getInstance().setDriveMode(DriveMode.NONE);
        Location fix = new Location("fused");
        real.onLocationResult(LocationResult.create(List.of(fix)));
        assertSame(fix, tick());
        assertEquals(0, guidance.size());
    }
}
