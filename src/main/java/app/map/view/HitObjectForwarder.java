/*
 * Relays the MapEngine's hit-test results to the listener NaviMapView returns from
 * getHitObjectListener, and passes back whether that listener handled the hit. Each callback
 * fetches the listener anew. With none set it returns false without calling anything; otherwise it
 * returns exactly what the listener returns.
 */
package app.map.view;

import android.os.Bundle;

import com.skt.tmap.vsm.data.VSMMapPoint;
import com.skt.tmap.vsm.map.MapEngine;
import com.skt.tmap.vsm.map.marker.VSMMarkerBase;

import kotlin.jvm.internal.Intrinsics;

/**
 * OnHitObjectListener hitObject 결과 위임 책임 분리
 * - 교통정보, POI, 대안경로, 주행경로, 마커, CCTV, 유류정보 콜백을 그대로 외부 리스너로 forward
 * - hitObject 트리거 자체는 MapTouchForwarder.onSingleTap이 담당
 */
public final class HitObjectForwarder implements MapEngine.OnHitObjectListener {

    public final NaviMapView mapView;

    public HitObjectForwarder(NaviMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean OnHitObjectTraffic(String name, int id, String contents,
                                      String iconPath, String infoSource, VSMMapPoint point) {
        // Which arguments are null-checked differs by callback: all five objects here for traffic, only
        // point for CCTV, name and point for oil info, and none for the others.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contents, "contents");
        Intrinsics.checkNotNullParameter(iconPath, "iconPath");
        Intrinsics.checkNotNullParameter(infoSource, "infoSource");
        Intrinsics.checkNotNullParameter(point, "point");

        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        // With a null listener the && short-circuits and false is returned, so the hit counts as
        // not handled; e.g. with no listener set, every hit type yields false.
        return (listener != null) && listener.OnHitObjectTraffic(name, id, contents, iconPath, infoSource, point);
    }

    @Override
    public boolean OnHitObjectCctv(String name, int id, VSMMapPoint point, Bundle bundle) {
        Intrinsics.checkNotNullParameter(point, "point");

        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        // name, id and bundle are forwarded as received; only point went to the null check above.
        return (listener != null) && listener.OnHitObjectCctv(name, id, point, bundle);
    }

    @Override
    public boolean OnHitObjectPOI(String name, int id, VSMMapPoint point, Bundle bundle) {
        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        return (listener != null) && listener.OnHitObjectPOI(name, id, point, bundle);
    }

    @Override
    public boolean OnHitObjectAlternativeRoute(String name, VSMMapPoint point) {
        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        return (listener != null) && listener.OnHitObjectAlternativeRoute(name, point);
    }

    @Override
    public boolean OnHitObjectRouteLine(String name, int id, VSMMapPoint point) {
        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        return (listener != null) && listener.OnHitObjectRouteLine(name, id, point);
    }

    @Override
    public boolean OnHitObjectRouteFlag(String name, int id, VSMMapPoint point) {
        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        return (listener != null) && listener.OnHitObjectRouteFlag(name, id, point);
    }

    @Override
    public boolean OnHitObjectMarker(VSMMarkerBase vsmMarkerBase, Bundle bundle) {
        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        // The marker object and bundle pass through unchanged, so the listener sees the same
        // VSMMarkerBase the engine reported.
        return (listener != null) && listener.OnHitObjectMarker(vsmMarkerBase, bundle);
    }

    @Override
    public boolean OnHitObjectNone(VSMMapPoint point) {
        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        return (listener != null) && listener.OnHitObjectNone(point);
    }

    @Override
    public boolean OnHitObjectOilInfo(String name, int id, VSMMapPoint point) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(point, "point");

        MapEngine.OnHitObjectListener listener = mapView.getHitObjectListener();
        // Same rule as the other callbacks: false without a listener, and the listener's own
        // answer otherwise.
        return (listener != null) && listener.OnHitObjectOilInfo(name, id, point);
    }
}
