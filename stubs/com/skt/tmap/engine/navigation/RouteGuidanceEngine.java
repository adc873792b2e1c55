/*
 * Stand-in for the route-guidance engine behind NavigationManager, a native engine that can't be
 * had here. It does no route search or map matching: given a route as a list of points, it walks
 * it for the auto-drive simulation, one second of travel per next step at the requested speed, and
 * reports the position, heading, speed and distance left; the auto-drive position is the point
 * the walk has reached.
 */
package com.skt.tmap.engine.navigation;

import android.location.Location;

import com.skt.tmap.engine.navigation.data.RGData;

import java.util.ArrayList;
import java.util.List;

public final class RouteGuidanceEngine implements TmapNavigationEngineInterface {

    private final List<Location> route = new ArrayList<>();
    /** Distance in metres from the first point to each point. */
    private float[] along = new float[0];
    private float position;

    public synchronized void setRoute(List<Location> points) {
        route.clear();
        route.addAll(points);
        along = new float[points.size()];
        for (int i = 1; i < points.size(); i++) {
            along[i] = along[i - 1] + points.get(i - 1).distanceTo(points.get(i));
        }
        position = 0;
    }

    @Override
    public synchronized RGData getSimulationRouteGuidance(int code, int speed, int startDistance) {
        if (route.size() < 2) {
            return null;
        }
        float total = along[along.length - 1];
        switch (code) {
            case 0: // start
            case 5: // position
                position = Math.max(0, Math.min(total, startDistance));
                break;
            case 1: // first point
                position = 0;
                break;
            case 2: { // previous guide point
                float previous = 0;
                for (float d : along) {
                    if (d < position) {
                        previous = d;
                    }
                }
                position = previous;
                break;
            }
            case 4: { // next guide point
                float next = total;
                for (int i = along.length - 1; i >= 0; i--) {
                    if (along[i] > position) {
                        next = along[i];
                    }
                }
                position = next;
                break;
            }
            default: // next step
                position = Math.min(total, position + speed / 3.6f);
        }
        Location at = pointAt(position);
        RGData rg = new RGData();
        rg.vpPosPointLat = at.getLatitude();
        rg.vpPosPointLon = at.getLongitude();
        rg.nPosAngle = at.getBearing();
        rg.nPosSpeed = speed;
        rg.nTotalDist = Math.round(total - position);
        rg.eRgStatus = rg.nTotalDist <= 0 ? RGData.RG_STATUS_ARRIVED : RGData.RG_STATUS_DRIVING;
        return rg;
    }

    @Override
    public synchronized Location getAutoDrivePosition(int speedKmh) {
        if (route.size() < 2) {
            return null;
        }
        Location at = pointAt(position);
        at.setSpeed(speedKmh / 3.6f);
        return at;
    }

    private Location pointAt(float distance) {
        int i = 0;
        while (i < along.length - 2 && along[i + 1] < distance) {
            i++;
        }
        Location from = route.get(i);
        Location to = route.get(i + 1);
        float length = along[i + 1] - along[i];
        double fraction = length == 0 ? 0 : Math.min(1, (distance - along[i]) / length);
        Location at = new Location("RouteGuidanceEngine");
        at.setLatitude(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * fraction);
        at.setLongitude(from.getLongitude() + (to.getLongitude() - from.getLongitude()) * fraction);
        at.setBearing((from.bearingTo(to) + 360f) % 360f);
        at.setTime(System.currentTimeMillis());
        return at;
    }
}
