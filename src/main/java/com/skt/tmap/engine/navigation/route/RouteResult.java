/*
 * The result of a route search: the routes found and the option they were searched with.
 */
package com.skt.tmap.engine.navigation.route;

import java.util.List;

public class RouteResult {
    private final List<RouteInfo> routeInfos;
    private final RouteOption routeOption;

    public RouteResult(List<RouteInfo> routeInfos, RouteOption routeOption) {
        this.routeInfos = routeInfos;
        this.routeOption = routeOption;
    }

    public List<RouteInfo> getRouteInfos() {
        return routeInfos;
    }

    public RouteOption getRouteOption() {
        return routeOption;
    }
}
