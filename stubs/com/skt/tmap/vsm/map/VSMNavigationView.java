/*
 * Stand-in for the VSM map renderer's navigation map view, a native renderer that can't be had
 * here. It keeps what it is told (view level through its engine, centre, screen centre, modes,
 * tilt and rotation, style and object themes, route data, markers, the position icon and the
 * listeners) and draws a plain background in the colour of its style. The map counts as loaded on
 * the first onResume, when the load listeners are told so.
 */
package com.skt.tmap.vsm.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.skt.tmap.vsm.data.VSMMapPoint;
import com.skt.tmap.vsm.map.marker.MarkerManager;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * The map centre and view-info listener live on the MapEngine, so mapEngine() callers share them;
 * most setters just store the value and ignore the animation flag, and setShowAccidentInfo,
 * setShowTrafficInfoOnRouteLine, setFPS and setCurrentRGSDI do nothing. onResume posts the load
 * callbacks to the main looper once per view, view-info listener first, so a listener set before
 * that post runs still hears it; later resumes only set the resumed flag. Only setMapStyle and
 * updateScreenCenter invalidate, and drawRouteCancel clears route data, selection and showRoute,
 * while cleanUpResources clears markers and route data only.
 */
public class VSMNavigationView extends View {

    protected MapEngine mMapEngine = new MapEngine();
    private final VSMLocationManager locationManager = new VSMLocationManager();
    private final MarkerManager markerManager = new MarkerManager();
    private final ViewSetting viewSetting = new ViewSetting();
    private final Map<Integer, String> objectThemes = new HashMap<>();
    private MapTouchEventHandler.OnGestureListener gestureListener;
    private MapEngine.OnMapLoadedListener mapLoadedListener;
    private boolean loaded;
    private boolean resumed;
    private boolean showTrafficInfo;
    private int naviMoveMode;
    private int naviViewMode;
    private int trackMode;
    private float tiltAngle;
    private float rotationAngle;
    private int objectTheme;
    private String mapStyle = "";
    private Point screenCenter = new Point();
    private ByteBuffer[] routeData;
    private int selectedRouteLine = -1;
    private boolean showRoute;

    public VSMNavigationView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mapStyle.endsWith("NIGHT") ? Color.rgb(0x22, 0x2B, 0x38) : Color.rgb(0xE8, 0xEC, 0xE4));
    }

    public MapEngine mapEngine() {
        return mMapEngine;
    }

    public VSMLocationManager getLocationManager() {
        return locationManager;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public ViewSetting getViewSetting() {
        return viewSetting;
    }

    public void setShowTrafficInfo(boolean show) {
        this.showTrafficInfo = show;
    }

    public boolean isShowTrafficInfo() {
        return showTrafficInfo;
    }

    public void setShowAccidentInfo(boolean show) {
    }

    public void setShowTrafficInfoOnRouteLine(boolean show) {
    }

    public void setMapInfoChangeListener(MapEngine.OnMapViewInfoChangeListener listener) {
        mMapEngine.mapInfoChangeListener = listener;
    }

    public MapEngine.OnMapViewInfoChangeListener getMapInfoChangeListener() {
        return mMapEngine.mapInfoChangeListener;
    }

    public void setOnGestureListener(MapTouchEventHandler.OnGestureListener listener) {
        this.gestureListener = listener;
    }

    public MapTouchEventHandler.OnGestureListener getOnGestureListener() {
        return gestureListener;
    }

    public void setMapLoadedListener(MapEngine.OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public int getNaviMoveMode() {
        return naviMoveMode;
    }

    public void setNaviMoveMode(int mode, boolean useAnimation) {
        this.naviMoveMode = mode;
    }

    public int getNaviViewMode() {
        return naviViewMode;
    }

    public void setNaviViewMode(int mode) {
        setNaviViewMode(mode, false);
    }

    public void setNaviViewMode(int mode, boolean useAnimation) {
        this.naviViewMode = mode;
    }

    public int getTrackMode() {
        return trackMode;
    }

    public void setTrackMode(int mode) {
        this.trackMode = mode;
    }

    public void setFPS(int fps) {
    }

    public float getTiltAngle() {
        return tiltAngle;
    }

    public void setTiltAngle(float angle, boolean useAnimation) {
        this.tiltAngle = angle;
    }

    public void setRotationAngle(float angle, boolean useAnimation) {
        this.rotationAngle = angle;
    }

    public int getObjectTheme() {
        return objectTheme;
    }

    public void setObjectTheme(int theme) {
        this.objectTheme = theme;
    }

    public void createObjectTheme(int theme, int baseTheme) {
        objectThemes.put(theme, "");
    }

    public void updateObjectTheme(int theme, String json) {
        objectThemes.put(theme, json);
    }

    public String getObjectThemeJson(int theme) {
        return objectThemes.get(theme);
    }

    public String getMapStyle() {
        return mapStyle;
    }

    public void setMapStyle(String style) {
        this.mapStyle = style;
        invalidate();
    }

    public Point getScreenCenter() {
        return screenCenter;
    }

    public void setScreenCenter(Point center) {
        this.screenCenter = center;
    }

    public void updateScreenCenter() {
        invalidate();
    }

    public VSMMapPoint getMapCenter() {
        return mMapEngine.center;
    }

    public void setMapCenter(double longitude, double latitude, boolean useAnimation) {
        mMapEngine.center = new VSMMapPoint(longitude, latitude);
    }

    public ByteBuffer[] getDrawRouteData() {
        return routeData;
    }

    public void setDrawRouteData(ByteBuffer[] data, boolean autoFocus) {
        this.routeData = data;
    }

    public void selectRouteLine(int index) {
        this.selectedRouteLine = index;
    }

    public void applySelectRouteLine(int index) {
        this.selectedRouteLine = index;
    }

    public void drawRouteCancel(boolean useAnimation) {
        this.routeData = null;
        this.selectedRouteLine = -1;
        this.showRoute = false;
    }

    public void setCurrentRGSDI(Object sdi) {
    }

    public boolean isShowRoute() {
        return showRoute;
    }

    public void setShowRoute(boolean show, int routeFlags) {
        this.showRoute = show;
    }

    public void onResume() {
        resumed = true;
        if (!loaded) {
            loaded = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mMapEngine.mapInfoChangeListener != null) {
                    mMapEngine.mapInfoChangeListener.OnMapLoadComplete();
                }
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoadComplete();
                }
            });
        }
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void cleanUpResources() {
        markerManager.removeAll();
        routeData = null;
    }
}
