/*
 * Stand-in for the VSM map renderer's marker image (part of the renderer that can't be had here):
 * the bitmap a marker or the position icon is drawn with.
 */
package com.skt.tmap.vsm.map.marker;

import android.graphics.Bitmap;

public final class MarkerImage {
    public final Bitmap mBitmap;

    private MarkerImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public static MarkerImage fromBitmap(Bitmap bitmap) {
        return new MarkerImage(bitmap);
    }
}
