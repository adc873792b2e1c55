/*
 * Stand-in for the navigation renderer's route line decoder (part of the renderer that can't be
 * had here). It reads a route line from a flat table buffer (little-endian; the int at the
 * buffer's start is the table's position, the table starts with the offset back to its vtable):
 * field 4 is the vector of line points and field 6 the vector of waypoints, each point a
 * longitude and a latitude as doubles.
 */
package com.skt.tmap.navirenderer.route;

import buffer.table.FlatBufferReader;

import com.skt.tmap.vsm.data.VSMMapPoint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class RouteLineData extends FlatBufferReader {
    private static final int FIELD_POINTS = 4;
    private static final int FIELD_WAYPOINTS = 6;
    private static final int POINT_SIZE = 16;

    private List<VSMMapPoint> points;
    private List<VSMMapPoint> waypoints;

    private RouteLineData(ByteBuffer data) {
        buffer = data.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        offset = buffer.getInt(0);
        vtableOffset = offset - buffer.getInt(offset);
        vtableLength = buffer.getShort(vtableOffset);
        points = readPoints(FIELD_POINTS);
        waypoints = readPoints(FIELD_WAYPOINTS);
    }

    /** The route line in data, or null when there is no data or it holds no line. */
    public static RouteLineData decodeByteBuffer(ByteBuffer data) {
        if (data == null || data.capacity() < 4) {
            return null;
        }
        RouteLineData line = new RouteLineData(data);
        return line.points == null || line.points.isEmpty() ? null : line;
    }

    private List<VSMMapPoint> readPoints(int field) {
        ByteBuffer vector = getVectorBuffer(field, POINT_SIZE);
        if (vector == null) {
            return null;
        }
        List<VSMMapPoint> result = new ArrayList<>();
        while (vector.remaining() >= POINT_SIZE) {
            result.add(new VSMMapPoint(vector.getDouble(), vector.getDouble()));
        }
        return result;
    }

    public List<VSMMapPoint> getPoints() {
        return points;
    }

    public List<VSMMapPoint> getWaypoints() {
        return waypoints;
    }

    public VSMMapPoint getLastPoint() {
        return points.get(points.size() - 1);
    }
}
