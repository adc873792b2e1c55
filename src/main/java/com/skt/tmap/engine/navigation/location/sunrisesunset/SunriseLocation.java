/*
 * Tells whether a fix was taken at night at its place: the sunrise equation (solar transit,
 * declination and hour angle, with the sun's centre 0.833 degrees below the horizon at sunrise and
 * sunset) for the solar day nearest to the fix's time.
 */
package com.skt.tmap.engine.navigation.location.sunrisesunset;

import android.location.Location;

public final class SunriseLocation {

    private static final double J2000 = 2451545.0;

    private SunriseLocation() {
    }

    public static boolean isNight(Location location) {
        double julian = location.getTime() / 86400000.0 + 2440587.5;
        double longitude = location.getLongitude();
        double latitude = Math.toRadians(location.getLatitude());

        // mean solar noon of the solar day nearest to the fix
        double noon = Math.round(julian - J2000 + longitude / 360.0) - longitude / 360.0;
        double anomaly = (357.5291 + 0.98560028 * noon) % 360.0;
        double m = Math.toRadians(anomaly);
        double center = 1.9148 * Math.sin(m) + 0.02 * Math.sin(2 * m) + 0.0003 * Math.sin(3 * m);
        double ecliptic = Math.toRadians((anomaly + center + 180.0 + 102.9372) % 360.0);
        double transit = J2000 + noon + 0.0053 * Math.sin(m) - 0.0069 * Math.sin(2 * ecliptic);
        double declination = Math.asin(Math.sin(ecliptic) * Math.sin(Math.toRadians(23.4397)));
        double cosHourAngle = (Math.sin(Math.toRadians(-0.833)) - Math.sin(latitude) * Math.sin(declination))
                / (Math.cos(latitude) * Math.cos(declination));
        if (cosHourAngle >= 1) {
            return true; // polar night
        }
        if (cosHourAngle <= -1) {
            return false; // midnight sun
        }
        double halfDay = Math.toDegrees(Math.acos(cosHourAngle)) / 360.0;
        return julian < transit - halfDay || julian > transit + halfDay;
    }
}
