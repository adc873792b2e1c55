/*
 * The route points the host app has set, by type (2 is the start point).
 */
package app.util;

import com.skt.tmap.engine.navigation.route.data.WayPoint;

import java.util.concurrent.ConcurrentHashMap;

public final class WayPointSource {
    private static final ConcurrentHashMap<Integer, WayPoint> points = new ConcurrentHashMap<>();

    private WayPointSource() {
    }

    public static WayPoint getWayPoint(int type) {
        return points.get(type);
    }

    public static void setWayPoint(int type, WayPoint point) {
        if (point == null) {
            points.remove(type);
        } else {
            points.put(type, point);
        }
    }
}
