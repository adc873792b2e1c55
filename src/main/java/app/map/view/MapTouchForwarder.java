/*
 * Turns MapTouchEventHandler gestures into calls on NaviMapView's MapTouchListener, reading the
 * listener fresh each time and skipping it when null. Only onDoubleTap returns the listener's
 * answer; the other gestures always return false whatever the listener does. A single tap also
 * runs a hit test on the view's MapEngine, and its results go to the view's route and marker touch
 * listeners.
 */
package app.map.view;

import android.view.MotionEvent;

import com.skt.tmap.vsm.map.MapEngine;
import com.skt.tmap.vsm.map.MapTouchEventHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * MapTouchEventHandler.OnGestureListener 제스처 처리 책임 분리
 * - 모든 제스처 콜백을 MapTouchListener로 forward
 * - singleTap은 hitObject 호출 + listener 위임 둘 다 수행하므로 명시적으로 별도 처리
 */
public final class MapTouchForwarder implements MapTouchEventHandler.OnGestureListener {

    public final NaviMapView mapView;

    public MapTouchForwarder(NaviMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");

        NaviMapView.MapTouchListener listener = mapView.getMapTouchListener();
        // With no listener this returns false, and the && keeps a null listener from being called.
        return (listener != null) && listener.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");

        NaviMapView.MapTouchListener listener = mapView.getMapTouchListener();
        if (listener != null) listener.onDown(motionEvent);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(event1, "event1");
        Intrinsics.checkNotNullParameter(event2, "event2");

        NaviMapView.MapTouchListener listener = mapView.getMapTouchListener();
        if (listener != null) listener.onFling(event1, event2, velocityX, velocityY);
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");

        NaviMapView.MapTouchListener listener = mapView.getMapTouchListener();
        if (listener != null) listener.onLongPress(motionEvent);
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");

        NaviMapView.MapTouchListener listener = mapView.getMapTouchListener();
        if (listener != null) listener.onSingleTap(motionEvent);

        // The hit test runs after the tap listener and runs whether or not a listener is set.
        mapView.getVSMMapview().hitObject(motionEvent.getX(), motionEvent.getY(),
                MapEngine.HitTestType.TestAndCallout, mapView.routeTouchListener, mapView.markerTouchListener);
        return false;
    }
}
