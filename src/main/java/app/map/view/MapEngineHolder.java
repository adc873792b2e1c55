/*
 * Holds one MapEngine reference, set once at construction and never reassigned.
 */
package app.map.view;

import com.skt.tmap.vsm.map.MapEngine;

/**
 * MapEngine 인스턴스를 담는 홀더.
 */
public final class MapEngineHolder {
    public final MapEngine mapEngine;

    public MapEngineHolder(MapEngine mapEngine) {
        this.mapEngine = mapEngine;
    }
}
