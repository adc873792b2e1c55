/*
 * Stand-in for the VSM map renderer's point marker (part of the renderer that can't be had here):
 * keeps its icon, position, anchor, size and scaling flags.
 */
package com.skt.tmap.vsm.map.marker;

import com.skt.tmap.vsm.data.VSMMapPoint;

/**
 * Setters store values unchecked, putting icon and priority in base fields; getters return only
 * position, anchor Y and icon width.
 */
public class VSMMarkerPoint extends VSMMarkerBase {
    private VSMMapPoint position;
    private float anchorX;
    private float anchorY;
    private float iconWidth;
    private float iconHeight;
    private boolean blockLabelScale;
    private boolean blockIconScale;

    public VSMMarkerPoint(String id) {
        super(id);
    }

    public void setIcon(MarkerImage icon) {
        this.icon = icon;
    }

    public void setShowPriority(float showPriority) {
        this.showPriority = showPriority;
    }

    public VSMMapPoint getPosition() {
        return position;
    }

    public void setPosition(VSMMapPoint position) {
        this.position = position;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setIconAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    public float getIconWidth() {
        return iconWidth;
    }

    public void setIconSize(float width, float height) {
        this.iconWidth = width;
        this.iconHeight = height;
    }

    public void setBlockLabelScale(boolean block) {
        this.blockLabelScale = block;
    }

    public void setBlockIconScale(boolean block) {
        this.blockIconScale = block;
    }
}
