/*
 * Binding conversion of a colour to a drawable of that colour.
 */
package w2;

import android.graphics.drawable.ColorDrawable;

public final class ColorConverter {

    private ColorConverter() {
    }

    public static ColorDrawable toDrawable(int color) {
        return new ColorDrawable(color);
    }
}
