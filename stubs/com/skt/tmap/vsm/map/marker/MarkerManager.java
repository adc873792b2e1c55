/*
 * Stand-in for the VSM map renderer's marker manager (part of the renderer that can't be had
 * here): the markers on the map, by id.
 */
package com.skt.tmap.vsm.map.marker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MarkerManager {
    private final Map<String, VSMMarkerBase> markers = new LinkedHashMap<>();

    public synchronized void addMarker(VSMMarkerBase marker) {
        markers.put(marker.getId(), marker);
    }

    public synchronized void removeMarker(String id) {
        markers.remove(id);
    }

    public synchronized VSMMarkerBase getMarker(String id) {
        return markers.get(id);
    }

    public synchronized void removeAll() {
        markers.clear();
    }
}
