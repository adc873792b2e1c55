/*
 * Stand-in for the VSM map renderer's view settings (part of the renderer that can't be had
 * here): screen density and the scales of POI captions and icons.
 */
package com.skt.tmap.vsm.map;

public final class ViewSetting {
    private int densityDpi;
    private float poiCaptionScale = 1f;
    private float poiIconScale = 1f;

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public float getPOICaptionScale() {
        return poiCaptionScale;
    }

    public void setPOICaptionScale(float scale) {
        this.poiCaptionScale = scale;
    }

    public float getPOIIconScale() {
        return poiIconScale;
    }

    public void setPOIIconScale(float scale) {
        this.poiIconScale = scale;
    }
}
