/*
 * Stand-in for the VSM map renderer's polyline marker (part of the renderer that can't be had
 * here): a line through its points, built with Builder.
 */
package com.skt.tmap.vsm.map.marker;

import com.skt.tmap.vsm.data.VSMMapPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder fills one polyline in place; create copies renderOrder and returns that same object, so
 * later builder calls alter it.
 */
public class VSMMarkerPolyline extends VSMMarkerBase {
    final List<VSMMapPoint> points = new ArrayList<>();
    boolean visible;
    float lineWidth;

    VSMMarkerPolyline(String id) {
        super(id);
    }

    public List<VSMMapPoint> getPoints() {
        return points;
    }

    public static class Builder extends VSMMarkerBase.Builder {
        private final VSMMarkerPolyline polyline;

        public Builder(String id) {
            polyline = new VSMMarkerPolyline(id);
        }

        public Builder visible(boolean visible) {
            polyline.visible = visible;
            return this;
        }

        public Builder lineWidth(float width) {
            polyline.lineWidth = width;
            return this;
        }

        public Builder icon(MarkerImage icon) {
            polyline.icon = icon;
            return this;
        }

        public Builder showPriority(float priority) {
            polyline.showPriority = priority;
            return this;
        }

        public Builder add(VSMMapPoint point) {
            polyline.points.add(point);
            return this;
        }

        public VSMMarkerPolyline create() {
            polyline.renderOrder = renderOrder;
            return polyline;
        }
    }
}
