/*
 * Binding adapter of a view's background.
 */
package w2;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class BackgroundAdapter {

    private BackgroundAdapter() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
