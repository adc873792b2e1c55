/*
 * Stand-in for the VSM map renderer's engine (part of the renderer that can't be had here). It
 * keeps the view level and zoom ratio it is told and the listeners of its callbacks. It draws
 * nothing, so a hit test finds no object: it reports a hit on nothing at the map centre, and keeps
 * the hit listeners so that what a tapped object would report can be handed to them.
 */
package com.skt.tmap.vsm.map;

import android.os.Bundle;

import com.skt.tmap.vsm.data.VSMMapPoint;
import com.skt.tmap.vsm.map.marker.VSMMarkerBase;

/**
 * Holds the view level and zoom ratio: setViewLevel always returns true and calls
 * OnUpdateViewLevel only when the level differs from the stored one, and the two-argument form
 * sets the zoom ratio to 0. hitObject overwrites both stored listeners on every call, even with
 * null, and calls OnHitObjectNone with the centre that VSMNavigationView.setMapCenter replaces;
 * hitObject itself never calls the callout listener.
 */
public class MapEngine {

    public enum HitTestType {
        Test,
        TestAndCallout
    }

    public interface OnMapViewInfoChangeListener {
        void OnCameraAnimationBegan();

        void OnCameraAnimationEnded();

        void OnMapLoadComplete();

        void OnUpdateMyPosition(VSMMapPoint point);

        void OnUpdateRotationAngle(float angle);

        void OnUpdateTiltAngle(float angle);

        void OnUpdateViewLevel(int level);

        void OnUserGestureBegan();

        void OnUserGestureEnded(boolean allAnimationFinished);
    }

    public interface OnHitObjectListener {
        boolean OnHitObjectTraffic(String name, int id, String contents, String iconPath, String infoSource, VSMMapPoint point);

        boolean OnHitObjectCctv(String name, int id, VSMMapPoint point, Bundle bundle);

        boolean OnHitObjectPOI(String name, int id, VSMMapPoint point, Bundle bundle);

        boolean OnHitObjectAlternativeRoute(String name, VSMMapPoint point);

        boolean OnHitObjectRouteLine(String name, int id, VSMMapPoint point);

        boolean OnHitObjectRouteFlag(String name, int id, VSMMapPoint point);

        boolean OnHitObjectMarker(VSMMarkerBase marker, Bundle bundle);

        boolean OnHitObjectNone(VSMMapPoint point);

        boolean OnHitObjectOilInfo(String name, int id, VSMMapPoint point);
    }

    public interface OnHitCalloutPopupListener {
        void OnHitCalloutPopupCctv(String name, int id, VSMMapPoint point, Bundle bundle);

        void OnHitCalloutPopupMarker(VSMMarkerBase marker);

        void OnHitCalloutPopupPOI(String name, int id, VSMMapPoint point, Bundle bundle);

        void OnHitCalloutPopupTraffic(String type, int trafficId, String description, String icon, String iconUrl, VSMMapPoint point);

        void OnHitCalloutPopupUserDefine(String userDefineId, int index, VSMMapPoint point);
    }

    public interface OnMapLoadedListener {
        void onMapLoadComplete();

        void onMapLoadFail();
    }

    private int viewLevel;
    private int zoomRatio;
    VSMMapPoint center = new VSMMapPoint(0, 0);
    OnMapViewInfoChangeListener mapInfoChangeListener;
    private OnHitObjectListener hitObjectListener;
    private OnHitCalloutPopupListener hitCalloutPopupListener;

    public int getViewLevel() {
        return viewLevel;
    }

    public int getZoomRatio() {
        return zoomRatio;
    }

    public boolean setViewLevel(int level, boolean useAnimation) {
        return setViewLevel(level, 0, useAnimation);
    }

    public boolean setViewLevel(int level, int zoomRatio, boolean useAnimation) {
        boolean changed = level != viewLevel;
        this.viewLevel = level;
        this.zoomRatio = zoomRatio;
        if (changed && mapInfoChangeListener != null) {
            mapInfoChangeListener.OnUpdateViewLevel(level);
        }
        return true;
    }

    public void hitObject(float x, float y, HitTestType type, OnHitObjectListener objectListener,
                          OnHitCalloutPopupListener calloutListener) {
        hitObjectListener = objectListener;
        hitCalloutPopupListener = calloutListener;
        if (objectListener != null) {
            objectListener.OnHitObjectNone(center);
        }
    }

    public OnHitObjectListener getHitObjectListener() {
        return hitObjectListener;
    }

    public OnHitCalloutPopupListener getHitCalloutPopupListener() {
        return hitCalloutPopupListener;
    }
}
