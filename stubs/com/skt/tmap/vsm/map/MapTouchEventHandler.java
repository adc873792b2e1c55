/*
 * Stand-in for the VSM map renderer's touch handling (part of the renderer that can't be had
 * here): the gestures it reports to a map view's gesture listener.
 */
package com.skt.tmap.vsm.map;

import android.view.MotionEvent;

public final class MapTouchEventHandler {

    private MapTouchEventHandler() {
    }

    public interface OnGestureListener {
        boolean onDoubleTap(MotionEvent event);

        boolean onDown(MotionEvent event);

        boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY);

        boolean onLongPress(MotionEvent event);

        boolean onSingleTap(MotionEvent event);
    }
}
