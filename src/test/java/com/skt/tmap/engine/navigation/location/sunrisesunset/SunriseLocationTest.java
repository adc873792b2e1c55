/*
 * Checks SunriseLocation.isNight, which decides from a Location's latitude, longitude and UTC time
 * whether the sun is down at that place. It tries times on both sides of sunrise and sunset in
 * Seoul, noon and midnight west of Greenwich, and a place inside the Arctic Circle at both
 * solstices.
 */
package com.skt.tmap.engine.navigation.location.sunrisesunset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import java.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SunriseLocationTest {

    /**
     * Only latitude, longitude and time are set; the time is the instant as epoch milliseconds.
     */
    private static Location at(double lat, double lon, String utc) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(Instant.parse(utc).toEpochMilli());
        return l;
    }

    @Test
    public void nightIsBetweenSunsetAndSunriseAtThePlace() {
        // Seoul, 21 June: sunrise about 05:11 and sunset about 19:57 local time (UTC+9)
        assertFalse(SunriseLocation.isNight(at(37.57, 126.98, "2024-06-21T03:00:00Z")));
        // 15:00 UTC is midnight in Seoul at UTC+9.
        assertTrue(SunriseLocation.isNight(at(37.57, 126.98, "2024-06-21T15:00:00Z")));
        // The UTC date is still 20 June while the local date is already 21 June, 16 minutes before
        // sunrise, so the date must be taken at the place.
        assertTrue(SunriseLocation.isNight(at(37.57, 126.98, "2024-06-20T19:55:00Z"))); // 04:55
        assertFalse(SunriseLocation.isNight(at(37.57, 126.98, "2024-06-20T20:30:00Z"))); // 05:30
        assertFalse(SunriseLocation.isNight(at(37.57, 126.98, "2024-06-21T10:45:00Z"))); // 19:45
        assertTrue(SunriseLocation.isNight(at(37.57, 126.98, "2024-06-21T11:15:00Z"))); // 20:15
        // west of Greenwich the same rule holds on local time: New York at noon and midnight EDT
        assertFalse(SunriseLocation.isNight(at(40.71, -74.01, "2024-06-21T16:00:00Z")));
        // 04:00 UTC on 22 June is midnight EDT (UTC-4) on 21 June, so here too the UTC date and
        // the local date differ.
        assertTrue(SunriseLocation.isNight(at(40.71, -74.01, "2024-06-22T04:00:00Z")));
    }

    @Test
    public void polarNightAndMidnightSun() {
        // At 69.65° N, north of the Arctic Circle, the sun stays below the horizon at the December
        // solstice, so even 11:00 UTC, about noon there, counts as night.
        assertTrue(SunriseLocation.isNight(at(69.65, 18.96, "2024-12-21T11:00:00Z")));
        // In June the same place has midnight sun, so 23:00 UTC, about 01:00 local summer time, is
        // not night.
        assertFalse(SunriseLocation.isNight(at(69.65, 18.96, "2024-06-21T23:00:00Z")));
    }
}
