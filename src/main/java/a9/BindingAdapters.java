/*
 * Binding adapters of the home screen: a view's end anchored to the start of another view or
 * guideline, an image button's icon, a date text some days from today, the mode icon for the mode
 * and day or night (its level the day index), and the night-only progress label.
 */
package a9;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

import u8.R;

public final class BindingAdapters {

    private BindingAdapters() {
    }

    public static void setAnchor(int anchorId, View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        params.endToStart = anchorId;
        view.setLayoutParams(params);
    }

    public static void setIcon(ImageButton button, Drawable icon) {
        button.setImageDrawable(icon);
    }

    public static void setDateText(TextView view, int daysFromToday) {
        long at = System.currentTimeMillis() + daysFromToday * 86400000L;
        view.setText(new SimpleDateFormat("M.d (E)", Locale.KOREAN).format(at));
    }

    public static void switchBtn(ImageView view, int dayIndex, boolean nightMode, int mode) {
        if (mode == 2) {
            view.setImageResource(nightMode ? R.drawable.mode_navigation_night : R.drawable.mode_navigation_day);
        } else {
            view.setImageResource(nightMode ? R.drawable.mode_weather_night : R.drawable.mode_weather_day);
        }
        view.setImageLevel(dayIndex);
    }

    public static void setProgressMode(TextView view, int progress, boolean isDay) {
        view.setVisibility(isDay ? View.GONE : View.VISIBLE);
    }
}
