/*
 * Checks that TmapLocationManager, once started with fine location granted and Play Services
 * replaced by the FusedLocationProviderTest shadows, picks the fused provider and passes only the
 * locations it accepts on, both as its current location and to SDK listeners. The manager,
 * SDKManager and NavigationManager are process-wide singletons, and FusedLocationProviderTest
 * keeps a static call log and settings result. So the test resets that static state before
 * starting, and tearDown undoes the listener and the start.
 */
package com.skt.tmap.engine.navigation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;
import com.skt.tmap.engine.navigation.NavigationManager;
import com.skt.tmap.engine.navigation.SDKManager;
import com.skt.tmap.engine.navigation.data.DriveMode;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shadows replace the Play Services location and availability classes; listing the gms
 * packages as instrumented lets Robolectric apply shadows to those library classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FusedLocationProviderTest.PlayServices.class, FusedLocationProviderTest.Availability.class},
        instrumentedPackages = {"com.google.android.gms.location", "com.google.android.gms.common"})
public class TmapLocationManagerTest {

    // Every location the listener receives, in arrival order, so the test can tell whether a later
    // location was passed on.
    private final List<Location> heard = new ArrayList<>();
    // Only the location argument is recorded; the other five are ignored.
    private final TmapLocationListener listener = (location, rg, status, road, link, night) -> heard.add(location);

    @After
    public void tearDown() {
        // Both objects outlive the test, so without this cleanup the listener and the running
        // provider could carry into later tests in the same JVM.
        SDKManager.Companion.getInstance().removeLocationListener(listener);
        TmapLocationManager.getInstance().stop();
    }

    @Test
    public void acceptedFusedFixesBecomeTheCurrentLocation() {
        NavigationManager.getInstance().setDriveMode(DriveMode.NONE);
        SDKManager.Companion.getInstance().addLocationListener(listener);
        // The grant is made before start(), the call that first reaches the location provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The call log is shared and static, so clearing it makes the order checked below come
        // from this start alone; a completed task lets the settings check succeed at once.
        FusedLocationProviderTest.calls.clear();
        FusedLocationProviderTest.settingsResult = Tasks.forResult(null);
        TmapLocationManager manager = TmapLocationManager.getInstance();
        manager.start(RuntimeEnvironment.getApplication());
        // start() asks for updates first and only then checks the location settings.
        assertEquals(List.of("requestLocationUpdates", "checkLocationSettings"), FusedLocationProviderTest.calls);
        assertTrue(manager.getLocationProvider() instanceof FusedLocationProvider);
        FusedLocationProvider fused = (FusedLocationProvider) manager.getLocationProvider();

        Location first = LocationReliabilityCheckerTest.moving("fused", 10_000, 0, 10f, 0f);
        fused.onLocationResult(LocationResult.create(List.of(first)));
        // The manager keeps the very object it was given, not a copy.
        assertSame(first, manager.getCurrentLocation());
        assertEquals(List.of(first), heard);

        // Built by the same helper with its second argument 100 higher than the first location's;
        // the manager rejects it, so the current location stays the first one and listeners hear
        // nothing more.
        Location tooSoon = LocationReliabilityCheckerTest.moving("fused", 10_100, 1, 10f, 0f);
        fused.onLocationResult(LocationResult.create(List.of(tooSoon)));
        assertNotSame(tooSoon, manager.getCurrentLocation());
        assertEquals(1, heard.size());
    }
}
