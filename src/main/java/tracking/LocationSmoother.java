/*
 * Animates the position icon between fixes: the map view records a Sample (where the icon was,
 * where the new fix is, and the time to get there), and while running the smoother hands its
 * listener the interpolated location every frame, heading from the rotation sensor when
 * useSensorHeading is set.
 */
package tracking;

import android.os.Handler;
import android.os.Looper;

import com.skt.tmap.navirenderer.location.MatchedLocation;

public final class LocationSmoother {

    /** Time between two interpolated locations, in ms. */
    public static final int FRAME_MILLIS = 100;

    public interface Listener {
        void onLocations(MatchedLocation[] locations, int animationDuration);
    }

    /** A move from smoothed (where the icon is) to raw (the new fix) over duration ms from time. */
    public static final class Sample {
        public MatchedLocation smoothed;
        public MatchedLocation raw;
        public long duration;
        public long time;

        public MatchedLocation interpolate(long at) {
            float fraction = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (at - time) / (float) duration));
            float turn = ((raw.angle - smoothed.angle) % 360f + 540f) % 360f - 180f;
            return new MatchedLocation(
                    smoothed.longitude + (raw.longitude - smoothed.longitude) * fraction,
                    smoothed.latitude + (raw.latitude - smoothed.latitude) * fraction,
                    ((smoothed.angle + turn * fraction) % 360f + 360f) % 360f,
                    smoothed.accuracy + (raw.accuracy - smoothed.accuracy) * fraction,
                    raw.index, raw.tvasId);
        }
    }

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean running;

    public boolean useSensorHeading;
    public float heading;
    public Sample lastSample;
    public long lastTime;

    public LocationSmoother(Listener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void frame() {
        if (!running) {
            return;
        }
        MatchedLocation location = null;
        synchronized (this) {
            if (lastSample != null) {
                location = lastSample.interpolate(System.currentTimeMillis());
            }
        }
        if (location != null) {
            if (useSensorHeading) {
                location = new MatchedLocation(location.longitude, location.latitude, heading, location.accuracy,
                        location.index, location.tvasId);
            }
            listener.onLocations(new MatchedLocation[]{location}, FRAME_MILLIS);
        }
        handler.postDelayed(frame, FRAME_MILLIS);
    }
}
