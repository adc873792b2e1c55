/*
 * One route of a RouteResult, with the render data of its line.
 */
package com.skt.tmap.engine.navigation.route;

import com.skt.tmap.engine.navigation.data.RouteRenderData;

public class RouteInfo {
    private final RouteRenderData renderData;

    public RouteInfo(RouteRenderData renderData) {
        this.renderData = renderData;
    }

    public RouteRenderData getRenderData() {
        return renderData;
    }
}
