/*
 * Passes every callout-popup tap the MapEngine reports (CCTV, marker, POI, traffic, user-defined)
 * to the listener NaviMapView returns from getHitCalloutPopupListener, with the arguments
 * unchanged. The listener is fetched on every event, so replacing it on the view affects the next
 * tap. When it is null the event is dropped silently, since these callbacks return nothing.
 */
package app.map.view;

import android.os.Bundle;

import com.skt.tmap.vsm.data.VSMMapPoint;
import com.skt.tmap.vsm.map.MapEngine;
import com.skt.tmap.vsm.map.marker.VSMMarkerBase;

/**
 * OnHitCalloutPopupListener 팝업(콜아웃) 클릭 책임 분리
 * - 팝업 클릭 이벤트를 외부 리스너로 forward
 */
public final class HitCalloutPopupForwarder implements MapEngine.OnHitCalloutPopupListener {

    public final NaviMapView mapView;

    public HitCalloutPopupForwarder(NaviMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void OnHitCalloutPopupCctv(String name, int id, VSMMapPoint point, Bundle bundle) {
        MapEngine.OnHitCalloutPopupListener listener = mapView.getHitCalloutPopupListener();
        // Name, id, point and bundle go through with no checks here, exactly as the engine
        // supplied them.
        if (listener != null) listener.OnHitCalloutPopupCctv(name, id, point, bundle);
    }

    @Override
    public void OnHitCalloutPopupMarker(VSMMarkerBase marker) {
        MapEngine.OnHitCalloutPopupListener listener = mapView.getHitCalloutPopupListener();
        if (listener != null) listener.OnHitCalloutPopupMarker(marker);
    }

    @Override
    public void OnHitCalloutPopupPOI(String name, int id, VSMMapPoint point, Bundle bundle) {
        MapEngine.OnHitCalloutPopupListener listener = mapView.getHitCalloutPopupListener();
        if (listener != null) listener.OnHitCalloutPopupPOI(name, id, point, bundle);
    }

    @Override
    public void OnHitCalloutPopupTraffic(String type, int trafficId, String description,
                                         String icon, String iconUrl, VSMMapPoint point) {
        MapEngine.OnHitCalloutPopupListener listener = mapView.getHitCalloutPopupListener();
        // All six traffic values, icon and iconUrl included, are forwarded in the order they
        // arrive.
        if (listener != null) listener.OnHitCalloutPopupTraffic(type, trafficId, description, icon, iconUrl, point);
    }

    @Override
    public void OnHitCalloutPopupUserDefine(String userDefineId, int index, VSMMapPoint point) {
        MapEngine.OnHitCalloutPopupListener listener = mapView.getHitCalloutPopupListener();
        // index is passed through as given; no range check is made here.
        if (listener != null) listener.OnHitCalloutPopupUserDefine(userDefineId, index, point);
    }
}
