/*
 * The route-guidance engine as the navigation layer calls it: simulated guidance along the route
 * (code: 0 start, 1 first point, 2 previous guide point, 3 next step, 4 next guide point,
 * 5 position at startDistance), and the position an auto drive at a speed has reached.
 */
package com.skt.tmap.engine.navigation;

import android.location.Location;

import com.skt.tmap.engine.navigation.data.RGData;

public interface TmapNavigationEngineInterface {
    RGData getSimulationRouteGuidance(int code, int speed, int startDistance);

    Location getAutoDrivePosition(int speedKmh);
}
