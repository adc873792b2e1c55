/*
 * Robolectric tests of two views. The first drives a simulated auto drive along a route and shows
 * that the simulator control's seek bar forwards every callback to its listener but only moves the
 * drive when a drag stops. The second shows that SDISpeedView, once laid out, swaps its child
 * views for a looping two-frame snapshot and removes its layout listener. tearDown undoes the
 * changes to the SDKManager and NavigationManager singletons so later tests see no leftover drive
 * mode or listener.
 */
package com.cyrifen.tmap.tmapsdk.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import app.map.view.SpeedViewLayoutListener;
import com.skt.tmap.engine.navigation.NavigationManager;
import com.skt.tmap.engine.navigation.RouteGuidanceEngine;
import com.skt.tmap.engine.navigation.SDKManager;
import com.skt.tmap.engine.navigation.data.DriveMode;
import com.skt.tmap.engine.navigation.location.AutoDriveLocationProviderTest;
import com.skt.tmap.engine.navigation.location.AutoDriveTicks;
import com.skt.tmap.engine.navigation.location.TmapLocationManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimulatorAndSpeedViewTest {

    /**
     * Built as a field, so each test gets a fresh activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Reads positions the SDK passes to its listener, one per tick, so each value shows where the
     * auto drive has got to.
     */
    private final AutoDriveTicks ticks = new AutoDriveTicks();

    @After
    public void tearDown() {
        // SDKManager and NavigationManager are singletons, so the listener, the SDK state and the
        // drive mode must be reset by hand.
        SDKManager.Companion.getInstance().removeLocationListener(ticks.listener);
        SDKManager.Companion.getInstance().finalize();
        NavigationManager.getInstance().setDriveMode(DriveMode.NONE);
    }

    @Test
    public void aDragMovesTheAutoDriveOnceItEnds() throws InterruptedException {
        // The route, the auto-drive mode and the listener must all be in place before the location
        // manager starts, or no ticks arrive.
        RouteGuidanceEngine engine = new RouteGuidanceEngine();
        engine.setRoute(AutoDriveLocationProviderTest.route());
        NavigationManager.getInstance().setTmapNavigationEngineInterface(engine);
        NavigationManager.getInstance().setDriveMode(DriveMode.AUTO_DRIVE);
        SDKManager.Companion.getInstance().addLocationListener(ticks.listener);
        TmapLocationManager.getInstance().start(activity);
        assertEquals(400, ticks.next(), 1);

        SimulatorControlView control = new SimulatorControlView(activity);
        List<String> events = new ArrayList<>();
        // Replaces the control's outward listener with one that logs every callback it receives.
        control.seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                events.add("progress " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                events.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                events.add("stop");
            }
        };
        // This is the listener the control set on its own seek bar; calling it stands in for touch
        // events.
        SeekBar.OnSeekBarChangeListener slider = shadowOf(control.seekBar).getOnSeekBarChangeListener();

        control.seekBar.setProgress(90); // not a drag: recorded nowhere
        // A stop without a start is expected to leave the drive going on its own course, so the
        // next tick reads about 378.
        slider.onStopTrackingTouch(control.seekBar);
        assertEquals(378, ticks.tick(), 1);

        // While tracking, progress changes are passed on but the drive keeps moving by itself,
        // reading about 356.
        slider.onStartTrackingTouch(control.seekBar);
        control.seekBar.setProgress(25);
        control.seekBar.setProgress(75);
        assertEquals(356, ticks.tick(), 1); // nothing applied during the drag
        // Only the stop applies the drag, and the next tick is expected near 100.
        slider.onStopTrackingTouch(control.seekBar);
        assertEquals(100, ticks.tick(), 1);
        // Every callback reaches the outward listener in order, including the progress and stop
        // that were not part of a drag.
        assertEquals(List.of("progress 90", "stop", "start", "progress 25", "progress 75", "stop"), events);
    }

    @Test
    public void afterItsLayoutTheSpeedViewBecomesALoopingSnapshot() {
        SDISpeedView speedView = new SDISpeedView(activity);
        activity.setContentView(speedView);
        // Shown before layout; idling lets the global-layout listener run and turn the view into a
        // snapshot.
        speedView.showSpeed("80");
        shadowOf(Looper.getMainLooper()).idle();

        // The background is expected to be a two-frame animation that repeats, with the snapshot
        // as wide as the speedViewWidth dimension.
        AnimationDrawable background = (AnimationDrawable) speedView.layoutView.getBackground();
        assertEquals(2, background.getNumberOfFrames());
        assertFalse(background.isOneShot());
        assertEquals(speedView.getResources().getDimension(u8.DimenRes.speedViewWidth), speedView.layoutBitmap.getWidth(), 0);
        // Both containers are emptied and the pending text and flag cleared once the snapshot is
        // taken.
        assertEquals(0, speedView.layoutView.getChildCount());
        assertEquals(0, speedView.speedContainer.getChildCount());
        assertNull(speedView.pendingText);
        assertFalse(speedView.layoutPending);

        Bitmap snapshot = speedView.layoutBitmap;
        // A second layout pass must not replace the bitmap, which shows the listener removed
        // itself after the first.
        speedView.layoutView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(snapshot, speedView.layoutBitmap); // the listener is gone

        // With layoutView gone, the listener is expected to leave the pending flag set rather than
        // take a snapshot.
        speedView.layoutPending = true;
        speedView.layoutView = null;
        new SpeedViewLayoutListener(speedView).onGlobalLayout();
        assertTrue(speedView.layoutPending);
    }
}
