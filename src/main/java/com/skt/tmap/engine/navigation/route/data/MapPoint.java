/*
 * A point on the map, equal to another at the same longitude and latitude.
 */
package com.skt.tmap.engine.navigation.route.data;

/**
 * An immutable coordinate pair, given longitude first. It is equal to another point only on exact
 * double equality of both values, with no tolerance.
 */
public class MapPoint {
    private final double longitude;
    private final double latitude;

    public MapPoint(double longitude, double latitude) {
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
        // For example, a longitude of 127.0 does not match 127.0000001.
        return other instanceof MapPoint && ((MapPoint) other).longitude == longitude
                && ((MapPoint) other).latitude == latitude;
    }

    @Override
    public int hashCode() {
        // Mixes both coordinates as longitude hash × 31 + latitude hash.
        return Double.hashCode(longitude) * 31 + Double.hashCode(latitude);
    }
}
