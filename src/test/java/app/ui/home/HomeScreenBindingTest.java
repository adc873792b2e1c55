/*
 * Robolectric tests of the data-binding class for the home_screen layout, inflated without a
 * parent. Each test sets binding variables, calls executePendingBindings to apply them at once,
 * then reads back visibility, constraint anchors, colours, drawable resource ids and click
 * routing. The last test shows that rebinding only rewrites views whose variables changed, so
 * views bound to clean variables keep whatever was set on them by hand.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import u8.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenBindingTest {

    private FragmentActivity activity;
    private HomeScreenBinding binding;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Inflated with a null parent and not attached, so bindings only apply when
        // executePendingBindings is called.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.home_screen, null, false);
    }

    private int anchor(View view) {
        // Reads the id of the view the given view's end is constrained to, so anchor switches can
        // be asserted by id.
        return ((ConstraintLayout.LayoutParams) view.getLayoutParams()).endToStart;
    }

    private int playIcon() {
        // Robolectric records which resource a drawable was made from, so the play icon can be
        // compared by drawable id.
        return shadowOf(binding.playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void boundViewsShowTheState() {
        // Mode 2, status 3, night and night mode set together are expected to give the night
        // layout with the panel anchored to navigation_anchor.
        binding.setMode(2);
        binding.setStatus(3);
        binding.setIsDay(false);
        binding.setNightMode(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.dayLayout.getVisibility());
        assertEquals(View.GONE, binding.weatherLayout.getVisibility());
        assertEquals(R.id.navigation_anchor, anchor(binding.dayButton));
        assertEquals(R.id.navigation_anchor, anchor(binding.panelLayout));
        assertEquals(View.GONE, binding.prevButton.getVisibility());
        assertEquals(View.VISIBLE, binding.stopButton.getVisibility());
        assertEquals(View.VISIBLE, binding.playButton.getVisibility());
        assertEquals(View.GONE, binding.nextButton.getVisibility());
        assertEquals(View.GONE, binding.dayButton.getVisibility());
        assertEquals(View.GONE, binding.clockText.getVisibility());
        assertEquals(View.VISIBLE, binding.moonText.getVisibility());
        // In this state the moon text is expected to show the notice string.
        assertEquals(activity.getString(R.string.notice), binding.moonText.getText().toString());
        assertEquals(activity.getColor(R.color.light), binding.clockText.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.dark), binding.temperatureText.getTextStrokeColor());
        assertEquals(activity.getColor(R.color.panel_night), ((ColorDrawable) binding.sideIconC.getBackground()).getColor());
        assertEquals(R.drawable.play_icon_night, playIcon());
        // isActive is assigned as a plain field, so the setNightMode call after it is what gets
        // the play icon recomputed into its active night form.
        binding.isActive = true;
        binding.setNightMode(true);
        binding.executePendingBindings();
        assertEquals(R.drawable.play_icon_night_active, playIcon());

        // Mode 0, status 0 and day mode are expected to show weather, anchor the action button to
        // guideline_end and use the day colours.
        binding.setMode(0);
        binding.setStatus(0);
        binding.setIsDay(true);
        binding.setNightMode(false);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.dayLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.weatherLayout.getVisibility());
        assertEquals(R.id.guideline_end, anchor(binding.actionButton));
        assertEquals(View.VISIBLE, binding.dayButton.getVisibility());
        assertEquals(View.GONE, binding.panelLayout.getVisibility()); // ready
        assertEquals(View.VISIBLE, binding.clockText.getVisibility());
        assertEquals(View.GONE, binding.moonText.getVisibility());
        assertEquals(activity.getColor(R.color.panel_day_alt), ((ColorDrawable) binding.sideIconC.getBackground()).getColor());
        assertEquals(R.drawable.play_icon_day_active, playIcon());
        // Again only the setNightMode call that follows makes the inactive day icon appear.
        binding.isActive = false;
        binding.setNightMode(false);
        binding.executePendingBindings();
        assertEquals(R.drawable.play_icon_day, playIcon());
    }

    @Test
    public void panelHidesWhileReadyOrWhileDetailsShowOutsideReady() {
        // Status 1 without details is expected to show the panel and the next button and hide the
        // action button; details then swap panel and action button.
        binding.setStatus(1);
        binding.setShowDetails(false);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.panelLayout.getVisibility());
        assertEquals(View.GONE, binding.actionButton.getVisibility());
        assertEquals(View.VISIBLE, binding.nextButton.getVisibility());
        binding.setShowDetails(true);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.panelLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.actionButton.getVisibility());
        // Status 2 is expected to show the previous button.
        binding.setStatus(2);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.prevButton.getVisibility());
    }

    @Test
    public void clickHandlerReachesTheButtons() {
        List<View> clicked = new ArrayList<>();
        // The handler is a method reference that adds each clicked view, so the list shows which
        // buttons were wired to it and in what order.
        binding.setClickHandler(clicked::add);
        binding.executePendingBindings();
        binding.playButton.performClick();
        binding.actionButton.performClick();
        assertEquals(List.of(binding.playButton, binding.actionButton), clicked);
    }

    @Test
    public void onlyDirtyGroupsAreRewritten() {
        // After the first full rebind nothing is pending, so later manual visibility changes show
        // whether a rebind overwrites them.
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        binding.weatherLayout.setVisibility(View.INVISIBLE);
        binding.prevButton.setVisibility(View.INVISIBLE);
        binding.executePendingBindings(); // nothing dirty
        assertEquals(View.INVISIBLE, binding.prevButton.getVisibility());

        // Changing status marks only its group dirty, so the next rebind restores prevButton but
        // leaves weatherLayout untouched.
        binding.setStatus(2);
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.prevButton.getVisibility());
        assertEquals(View.INVISIBLE, binding.weatherLayout.getVisibility()); // the mode group was clean
    }
}
