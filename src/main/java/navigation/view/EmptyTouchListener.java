/*
 * Map touch listener whose callbacks all do nothing; resetMapState installs it so map touch
 * callbacks have no effect.
 */
package navigation.view;

import android.view.MotionEvent;

import app.map.view.NaviMapView;

public final class EmptyTouchListener implements NaviMapView.MapTouchListener {
    @Override
    public void onDown(MotionEvent event) {
    }

    /**
     * Returns false from the only callback that returns a value.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public void onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onMapMoved(int oldLevel, int newLevel) {
    }

    @Override
    public void onSingleTap(MotionEvent event) {
    }
}
