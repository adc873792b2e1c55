/*
 * A TextView whose text can have an outline: with a stroke colour set, the text is drawn once as
 * a stroke in that colour and then filled in its own colour.
 */
package com.cyrifen.tmap.tmapsdk.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    private int textStrokeColor;
    private boolean drawingStroke;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTextStrokeColor() {
        return textStrokeColor;
    }

    public void setTextStrokeColor(int color) {
        this.textStrokeColor = color;
        invalidate();
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textStrokeColor != 0) {
            ColorStateList fill = getTextColors();
            drawingStroke = true;
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(getTextSize() / 8f);
            setTextColor(textStrokeColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(fill);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
