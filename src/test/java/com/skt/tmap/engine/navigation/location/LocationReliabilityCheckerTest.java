package com.skt.tmap.engine.navigation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Bundle;
import com.skt.tmap.engine.navigation.NavigationManager;
import com.skt.tmap.engine.navigation.RouteGuidanceEngine;
import com.skt.tmap.engine.navigation.util.LocationExtensionsKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationReliabilityCheckerTest {

    private static final double METRE = 1 / 110990.0;
    private LocationReliabilityChecker checker;

    /** A fix metres north of 37N 127E at time ms. */
    static Location fix(String provider, long time, double metres) {
        Location l = new Location(provider);
        l.setLatitude(37.0 + metres * METRE);
        l.setLongitude(127.0);
        l.setTime(time);
        l.setAccuracy(10f);
        return l;
    }

    static Location moving(String provider, long time, double metres, float speed, float bearing) {
        Location l = fix(provider, time, metres);
        l.setSpeed(speed);
        l.setBearing(bearing);
        return l;
    }

    @Before
    public void setUp() {
        checker = new LocationReliabilityChecker();
        NavigationManager.getInstance().setTmapNavigationEngineInterface(new RouteGuidanceEngine());
        assertTrue(checker.isReliableLocation(moving("fused", 10_000, 0, 10f, 0f), false, -1f));
    }

    @Test
    public void firstFixIsTheReferenceAndShortIntervalsAreRejected() {
        assertEquals(10_000, checker.getLastReliableLocation().getTime());
        assertFalse(checker.isReliableLocation(moving("fused", 10_500, 5, 10f, 0f), false, -1f));
        assertTrue(checker.isReliableLocation(moving("fused", 11_000, 10, 10f, 0f), false, -1f));
    }

    @Test
    public void dummyAndAutoDriveFixesPassAndOnlyAShadeAreaDummyBecomesTheReference() {
        Location dummy = fix(LocationExtensionsKt.DUMMY_PROVIDER, 10_100, 500);
        assertTrue(checker.isReliableLocation(dummy, false, -1f));
        assertEquals(10_000, checker.getLastReliableLocation().getTime());
        assertTrue(checker.isReliableLocation(dummy, true, -1f));
        assertEquals(10_100, checker.getLastReliableLocation().getTime());
        assertTrue(checker.isReliableLocation(fix(AutoDriveLocationProvider.Companion.getNAME(), 10_200, 9000), false, -1f));
    }

    @Test
    public void weakSignalFixNeedsTheEnginePosition() {
        // a GPS fix with few satellites and neither bearing nor speed
        assertFalse(checker.isReliableLocation(fix("gps", 12_000, 20), false, -1f));

        // an Android Auto fix heading away from the expected bearing passes only where the engine
        // drives the same way
        Bundle extras = new Bundle();
        extras.putBoolean(LocationExtensionsKt.EXTRA_ANDROID_AUTO, true);
        Location car = moving("fused", 12_000, 0, 10f, 0f);
        car.setExtras(extras);
        assertFalse(checker.isReliableLocation(car, false, 90f));
        RouteGuidanceEngine engine = new RouteGuidanceEngine();
        engine.setRoute(AutoDriveLocationProviderTest.route());
        engine.getSimulationRouteGuidance(0, 80, 0);
        NavigationManager.getInstance().setTmapNavigationEngineInterface(engine);
        assertTrue(checker.isReliableLocation(car, false, 90f));
    }

    @Test
    public void accuracyLimitGrowsWithElapsedSeconds() {
        Location loose = moving("fused", 12_000, 20, 10f, 0f);
        loose.setAccuracy(91f); // 2 s allow 90 m
        assertFalse(checker.isReliableLocation(loose, false, -1f));
        loose.setTime(13_000); // 3 s allow 135 m
        assertTrue(checker.isReliableLocation(loose, false, -1f));
    }

    @Test
    public void missingSpeedOrBearingIsInferredFromTheReference() {
        Location noSpeed = fix("fused", 11_000, 10);
        noSpeed.setBearing(10f);
        assertTrue(checker.isReliableLocation(noSpeed, false, -1f));
        assertEquals(10f, noSpeed.getSpeed(), 0f);

        Location noBearing = fix("fused", 12_000, 20);
        noBearing.setSpeed(10f);
        assertTrue(checker.isReliableLocation(noBearing, false, -1f));
        assertEquals(10f, noBearing.getBearing(), 0f);

        assertFalse(checker.isReliableLocation(fix("fused", 13_000, 30), false, -1f));
    }

    @Test
    public void uTurnBearingIsCappedPerSecond() {
        Location turn = moving("fused", 11_000, 10, 10f, 180f);
        assertTrue(checker.isReliableLocation(turn, false, -1f));
        assertEquals(0f, turn.getBearing(), 0f);

        Location slowTurn = moving("fused", 16_000, 20, 10f, 180f); // 5 s allow 200 degrees
        assertTrue(checker.isReliableLocation(slowTurn, false, -1f));
        assertEquals(180f, slowTurn.getBearing(), 0f);

        // a reference without a bearing caps nothing
        checker = new LocationReliabilityChecker();
        assertTrue(checker.isReliableLocation(fix("fused", 10_000, 0), false, -1f));
        Location heading = moving("fused", 11_000, 5, 10f, 180f);
        assertTrue(checker.isReliableLocation(heading, false, -1f));
        assertEquals(180f, heading.getBearing(), 0f);
    }

    @Test
    public void unreachableJumpIsRejected() {
        assertFalse(checker.isReliableLocation(moving("fused", 11_000, 1000, 10f, 0f), false, -1f));
        Bundle satellites = new Bundle();
        satellites.putInt(LocationExtensionsKt.EXTRA_SATELLITES, 4);
        Location trusted = moving("fused", 11_000, 1000, 10f, 0f);
        trusted.setExtras(satellites);
        assertTrue(checker.isReliableLocation(trusted, false, -1f));
    }
}
