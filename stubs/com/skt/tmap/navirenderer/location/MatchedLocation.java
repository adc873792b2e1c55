/*
 * Stand-in for the navigation renderer's matched location (part of the renderer that can't be had
 * here): a position on the map with its heading, accuracy, index in its batch and route id.
 */
package com.skt.tmap.navirenderer.location;

public class MatchedLocation {
    public final double longitude;
    public final double latitude;
    public final float angle;
    public final float accuracy;
    public final int index;
    public final int tvasId;

    public MatchedLocation(double longitude, double latitude, float angle, float accuracy) {
        this(longitude, latitude, angle, accuracy, -1, -1);
    }

    public MatchedLocation(double longitude, double latitude, float angle, float accuracy, int index, int tvasId) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.angle = angle;
        this.accuracy = accuracy;
        this.index = index;
        this.tvasId = tvasId;
    }
}
