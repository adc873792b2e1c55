/*
 * What a route was searched with: its destination.
 */
package com.skt.tmap.engine.navigation.route;

import com.skt.tmap.engine.navigation.route.data.WayPoint;

public class RouteOption {
    private final WayPoint destination;

    public RouteOption(WayPoint destination) {
        this.destination = destination;
    }

    public WayPoint getDestination() {
        return destination;
    }
}
