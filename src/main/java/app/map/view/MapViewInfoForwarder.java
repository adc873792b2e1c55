/*
 * Receives the MapEngine's camera, gesture, load and position callbacks and passes each one
 * unchanged to the listener NaviMapView returns from getMapViewInfoChangedListener, skipping it
 * when that is null. The listener is looked up on every event, so swapping it on the view takes
 * effect at the next callback. It also keeps mapView.lastViewLevel as the last known view level,
 * seeded when loading completes and advanced on each level change.
 */
package app.map.view;

import com.skt.tmap.vsm.data.VSMMapPoint;
import com.skt.tmap.vsm.map.MapEngine;

import kotlin.jvm.internal.Intrinsics;

/**
 * OnMapViewInfoChangeListener 구현 책임 분리
 * - 지도 생명주기 이벤트 및 카메라 정보를 외부 리스너로 forward
 */
public final class MapViewInfoForwarder implements MapEngine.OnMapViewInfoChangeListener {

    public final NaviMapView mapView;

    public MapViewInfoForwarder(NaviMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void OnCameraAnimationBegan() {
        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnCameraAnimationBegan();
    }

    @Override
    public void OnCameraAnimationEnded() {
        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnCameraAnimationEnded();
    }

    @Override
    public void OnMapLoadComplete() {
        // 로드 완료 시점의 뷰 레벨 저장
        mapView.lastViewLevel = mapView.getViewLevel();

        // lastViewLevel is set before forwarding, so the first OnUpdateViewLevel after loading
        // reports the load-time level as the previous one.
        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnMapLoadComplete();
    }

    @Override
    public void OnUpdateMyPosition(VSMMapPoint vsmPoint) {
        Intrinsics.checkNotNullParameter(vsmPoint, "vsmPoint");

        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnUpdateMyPosition(vsmPoint);
    }

    @Override
    public void OnUpdateRotationAngle(float angle) {
        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnUpdateRotationAngle(angle);
    }

    @Override
    public void OnUpdateTiltAngle(float angle) {
        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnUpdateTiltAngle(angle);
    }

    @Override
    public void OnUpdateViewLevel(int viewLevel) {
        // 이전 뷰 레벨과 새 뷰 레벨을 터치 리스너에 전달
        NaviMapView.MapTouchListener touchListener = mapView.getMapTouchListener();
        // The touch listener gets the old level before lastViewLevel is overwritten; e.g. loaded at
        // 12 and zoomed to 14 gives onMapMoved(12, 14), then lastViewLevel becomes 14, and the
        // view-info listener is notified last.
        if (touchListener != null) touchListener.onMapMoved(mapView.lastViewLevel, viewLevel);

        mapView.lastViewLevel = viewLevel;

        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnUpdateViewLevel(viewLevel);
    }

    @Override
    public void OnUserGestureBegan() {
        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnUserGestureBegan();
    }

    @Override
    public void OnUserGestureEnded(boolean allAnimationFinished) {
        MapEngine.OnMapViewInfoChangeListener listener = mapView.getMapViewInfoChangedListener();
        if (listener != null) listener.OnUserGestureEnded(allAnimationFinished);
    }
}
