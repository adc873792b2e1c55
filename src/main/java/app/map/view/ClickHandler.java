/*
 * Handles the clicks of the home screen's buttons; the home screen binding takes one.
 */
package app.map.view;

import android.view.View;

public interface ClickHandler extends View.OnClickListener {
}
