/*
 * A named point of a route: its start, a stop on the way or its destination.
 */
package com.skt.tmap.engine.navigation.route.data;

public class WayPoint {
    private final String name;
    private final MapPoint mapPoint;

    public WayPoint(String name, MapPoint mapPoint) {
        this.name = name;
        this.mapPoint = mapPoint;
    }

    public String getName() {
        return name;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }
}
