/*
 * A map view as the navigation engine drives it: view level and zoom, tilt, night mode, the route
 * and its render data, matched positions and safe-driving info.
 */
package com.skt.tmap.engine.navigation;

import com.skt.tmap.engine.navigation.data.AlternativeRouteInfo;
import com.skt.tmap.engine.navigation.data.MapMatchPositionDrawingData;
import com.skt.tmap.engine.navigation.data.RouteRenderData;
import com.skt.tmap.engine.navigation.data.SDIInfo;
import com.skt.tmap.engine.navigation.route.RouteResult;

/**
 * All 17 members are abstract with no defaults, so every implementer must supply each of them.
 */
public interface MapViewInterface {
    int getMaxZoomLevel();

    int getMinZoomLevel();

    String getName();

    int getViewLevel();

    /**
     * Returns a boolean result. useAnim chooses whether the change animates.
     */
    boolean setViewLevel(int level, boolean useAnim);

    /**
     * The same as the two-argument form, with a zoom ratio added.
     */
    boolean setViewLevel(int level, int zoomRatio, boolean useAnim);

    /**
     * Takes a fractional double zoom, unlike the int view levels.
     */
    void setZoomLevel(double level);

    void setTilt(int angle);

    void setNightMode(boolean isNightMode);

    void setAlternativeRoute(boolean onOff, AlternativeRouteInfo info);

    /**
     * setRouteResult and setRouteRenderData share routeId, autoFocus, animate and callout; the
     * render-data form also passes one RouteRenderData per line.
     */
    void setRouteResult(int routeId, boolean autoFocus, RouteResult result, boolean animate, boolean callout);

    void setRouteRenderData(int routeId, boolean autoFocus, RouteRenderData[] lineData, RouteResult result, boolean animate, boolean callout);

    /**
     * resetClicking is passed along with the clear.
     */
    void clearRouteRenderData(boolean resetClicking);

    /**
     * Receives a whole array of matched positions per call.
     */
    void onLocationChanged(MapMatchPositionDrawingData[] posList);

    /**
     * Speed and heading are ints, next to double coordinates.
     */
    void updatePosition(double latitude, double longitude, int speed, int heading);

    void updateSDI(SDIInfo[] sdiInfo);

    void cleanUpResources();
}
