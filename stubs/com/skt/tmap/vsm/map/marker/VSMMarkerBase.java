/*
 * Stand-in for the VSM map renderer's marker base (part of the renderer that can't be had here):
 * an id, an icon, a show priority and a render order.
 */
package com.skt.tmap.vsm.map.marker;

public class VSMMarkerBase {
    private final String id;
    MarkerImage icon;
    float showPriority;
    int renderOrder;

    public VSMMarkerBase(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public MarkerImage getIcon() {
        return icon;
    }

    public float getShowPriority() {
        return showPriority;
    }

    public static class Builder {
        int renderOrder;

        public Builder renderOrder(int renderOrder) {
            this.renderOrder = renderOrder;
            return this;
        }
    }
}
