/*
 * Shows a speed: showSpeed lays the text out in speedContainer inside layoutView, and once that
 * layout pass is done SpeedViewLayoutListener snapshots layoutView into layoutBitmap, makes the
 * snapshot its looping background and removes the temporary text.
 */
package com.cyrifen.tmap.tmapsdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.map.view.SpeedViewLayoutListener;

import u8.DimenRes;

public class SDISpeedView extends FrameLayout {
    public Bitmap layoutBitmap;
    public ViewGroup layoutView;
    public ViewGroup speedContainer;
    public String pendingText;
    public boolean layoutPending;

    public SDISpeedView(Context context) {
        super(context);
        layoutView = new FrameLayout(context);
        speedContainer = new FrameLayout(context);
        addView(layoutView, new LayoutParams((int) getResources().getDimension(DimenRes.speedViewWidth),
                (int) getResources().getDimension(DimenRes.speedViewHeight)));
    }

    public void showSpeed(String text) {
        pendingText = text;
        if (speedContainer.getParent() == null) {
            layoutView.addView(speedContainer);
        }
        TextView speed = new TextView(getContext());
        speed.setText(text);
        speedContainer.addView(speed);
        if (!layoutPending) {
            layoutPending = true;
            layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new SpeedViewLayoutListener(this));
        }
    }
}
