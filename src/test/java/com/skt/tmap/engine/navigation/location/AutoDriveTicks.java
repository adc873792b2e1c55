package com.skt.tmap.engine.navigation.location;

import com.skt.tmap.engine.navigation.data.RGData;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The guidance of the auto drive that TmapLocationManager runs, as the SDK's listeners get it.
 * Each simulated fix pauses the drive, so that a test's ticks come one at a time and none is left
 * running when the test stops the location layer.
 */
public final class AutoDriveTicks {
    private final LinkedBlockingQueue<RGData> guidance = new LinkedBlockingQueue<>();
    public final TmapLocationListener listener = (location, rg, status, road, link, night) -> {
        if (rg != null) {
            provider().pause();
            guidance.add(rg);
        }
    };

    private static AutoDriveLocationProvider provider() {
        return (AutoDriveLocationProvider) TmapLocationManager.getInstance().getLocationProvider();
    }

    /** The distance left at the tick that came last, waiting for it. */
    public int next() throws InterruptedException {
        return guidance.poll(5, TimeUnit.SECONDS).nTotalDist;
    }

    /** Lets the drive take one more tick and returns its distance left. */
    public int tick() throws InterruptedException {
        provider().resume();
        return next();
    }
}
