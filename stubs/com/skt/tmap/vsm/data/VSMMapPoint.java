/*
 * Stand-in for the VSM map renderer's map point (part of the renderer that can't be had here): a
 * longitude and latitude, equal when both are.
 */
package com.skt.tmap.vsm.data;

public class VSMMapPoint {
    private final double longitude;
    private final double latitude;

    public VSMMapPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VSMMapPoint && ((VSMMapPoint) other).longitude == longitude
                && ((VSMMapPoint) other).latitude == latitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(longitude) * 31 + Double.hashCode(latitude);
    }
}
