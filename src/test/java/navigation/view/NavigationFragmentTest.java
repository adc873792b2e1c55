/*
 * Hosts the SDK's NavigationFragment in a FragmentActivity under Robolectric and checks its map
 * view and lifecycle hooks, how it chooses an orientation for its layout, its handling of the
 * GPS-settings broadcast, route clearing and start-point naming. setUp grants fine location,
 * forces the SDK's licensed flag through reflection and gives NavigationManager a first position
 * before the fragment is added, so the map can center on it. tearDown finishes the SDK and clears
 * the flag, since both live in static state that later tests would see.
 */
package navigation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.map.view.NaviMapView;
import app.util.WayPointSource;
import com.cyrifen.tmap.tmapsdk.ui.util.TmapUISDK;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.skt.tmap.engine.navigation.NavigationManager;
import com.skt.tmap.engine.navigation.SDKManager;
import com.skt.tmap.engine.navigation.route.data.MapPoint;
import com.skt.tmap.engine.navigation.route.data.WayPoint;
import java.util.ArrayList;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    /** Puts the SDK into its state after authentication, which the licence server never grants here. */
    public static void enterLicensedState(boolean initialized) throws ReflectiveOperationException {
        java.lang.reflect.Field field = TmapUISDK.class.getDeclaredField("initialized");
        field.setAccessible(true);
        field.set(null, initialized);
    }

    private ActivityController<FragmentActivity> controller;
    private NavigationFragment fragment;

    @Before
    public void setUp() throws ReflectiveOperationException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        enterLicensedState(true);
        Location here = new Location("fused");
        here.setLatitude(37.5);
        here.setLongitude(127.0);
        // The position is given before the fragment exists; the first test expects the map to
        // center on these coordinates.
        NavigationManager.getInstance().onLocationChanged(here, null, 2, 4, 0, false);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment comes from the SDK, and commitNow adds it at once, so its view and binding
        // exist before any test body runs.
        fragment = TmapUISDK.getFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        TmapUISDK.finish();
        enterLicensedState(false);
    }

    /** Whether the map view follows the SDK's positions: each one refreshes its map style. */
    private boolean tracking(NaviMapView map) {
        // "none" marks the style; the check returns true only when handing the SDK's current
        // position to NavigationManager makes the map reset it, so the map is not moved elsewhere
        // while testing.
        map.setMapStyle("none");
        NavigationManager.getInstance().onLocationChanged(SDKManager.Companion.getInstance().getCurrentPosition(), null, 2, 4, 0, false);
        return !"none".equals(map.getMapStyle());
    }

    @Test
    public void hostedItShowsTheMapAndFollowsTheLifecycle() {
        NaviMapView map = fragment.mapView;
        // The map view is the first child of the binding's container.
        assertSame(map, fragment.binding.container.getChildAt(0));
        assertEquals(127.0, map.getMapCenter().getLongitude(), 0);
        assertEquals(37.5, map.getMapCenter().getLatitude(), 0);
        assertTrue(fragment.binding.isLoaded);
        assertTrue(tracking(map));
        // While resumed, the location manager's provider is the map view's own provider object.
        assertSame(map.locationProvider, map.getLocationManager().getLocationProvider());

        // Pausing and stopping the activity stops tracking and clears the provider; starting and
        // resuming restores the same provider object.
        controller.pause().stop();
        assertFalse(tracking(map));
        assertNull(map.getLocationManager().getLocationProvider());
        controller.start().resume();
        assertTrue(tracking(map));
        assertSame(map.locationProvider, map.getLocationManager().getLocationProvider());

        // Removing the fragment destroys its view: the binding is nulled and the map is neither
        // resumed nor tracking, though this test still holds it through the local variable.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.binding);
        assertFalse(tracking(map));
        assertFalse(map.isResumed());
        assertNull(map.getLocationManager().getLocationProvider());
    }

    @Test
    public void orientationFollowsTheViewWhenItIsSmallerThanTheScreen() {
        // Running the pending main-looper work lets layout happen, so widthDp holds the measured
        // width.
        shadowOf(Looper.getMainLooper()).idle();
        // densityDpi / 160 is pixels per dp; for example 320 dpi gives 2, so a 1080 px wide root
        // is 540 dp, truncated as widthDp is.
        float density = fragment.binding.getRoot().getResources().getDisplayMetrics().densityDpi / 160f;
        assertEquals((int) (fragment.binding.getRoot().getWidth() / density), (int) fragment.widthDp);

        // The screen is portrait, 411 by 891 dp; the view sizes below are set by hand to try each
        // case.
        Configuration config = new Configuration();
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        config.screenWidthDp = 411;
        config.screenHeightDp = 891;
        fragment.widthDp = 500;
        fragment.heightDp = 300;
        fragment.onConfigurationChanged(config);
        // 500 by 300 dp is wider than high and smaller than the screen, so the view's own shape
        // wins over the portrait configuration; 2 and 1 match Configuration.ORIENTATION_LANDSCAPE
        // and ORIENTATION_PORTRAIT.
        assertEquals(2, fragment.binding.progressValue);
        fragment.widthDp = 411;
        fragment.heightDp = 600;
        fragment.onConfigurationChanged(config);
        // 411 by 600 dp is higher than wide, so the view's shape gives portrait.
        assertEquals(1, fragment.binding.progressValue);
        // the view fills the rotated screen: the configuration decides
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        fragment.widthDp = 891;
        fragment.heightDp = 411;
        fragment.onConfigurationChanged(config);
        assertEquals(2, fragment.binding.progressValue);
        // With no measured width the configuration alone decides, here portrait.
        fragment.widthDp = null;
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        fragment.onConfigurationChanged(config);
        assertEquals(1, fragment.binding.progressValue);
    }

    @Test
    public void gpsDialogBroadcastStartsTheResolution() {
        // also after the view is destroyed and made again while the fragment stays
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detach then attach destroys and recreates the view while the fragment stays, so the
        // broadcast receiver must still be in place afterwards.
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // The broadcast names the action and carries, as "resolvable", an exception whose status
        // requires a resolution and holds the pending intent to launch.
        Intent intent = new Intent("show_gps_enable_dialog").putExtra("resolvable",
                new ResolvableApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "resolve", resolution)));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // Local broadcasts reach their receivers on the main looper, so the queue is run before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        // The resolution is launched as an IntentSender request from the host activity with
        // request code 10200, the code a result handler would look for.
        assertEquals(10200, shadowOf(controller.get()).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void clearRouteRestoresTheMapDefaults() {
        NaviMapView map = fragment.mapView;
        // Each setting is moved away from its default so the checks below show that clearRoute
        // restores it.
        map.setViewLevel(3, false);
        map.setNaviMoveMode(2, false);
        map.setPositionIconType(4);
        map.setShowRoute(true, 166);
        fragment.startPoint = new WayPoint("start", new MapPoint(127, 37));
        fragment.waypoints = new ArrayList<>();
        fragment.destination = fragment.startPoint;

        fragment.clearRoute();
        // clearRoute resets the view level to the map's default, move mode to 0, view mode and
        // position icon to 1, hides the route and installs an EmptyTouchListener.
        assertEquals(map.getDefaultViewLevel(), map.getViewLevel());
        assertEquals(0, map.getNaviMoveMode());
        assertEquals(1, map.getNaviViewMode());
        assertEquals(1, map.getPositionIconType());
        assertFalse(map.isShowRoute());
        assertTrue(map.getMapTouchListener() instanceof EmptyTouchListener);
        // The start point, waypoint list and destination are all dropped, not just emptied.
        assertNull(fragment.startPoint);
        assertNull(fragment.waypoints);
        assertNull(fragment.destination);
    }

    @Test
    public void startPointNameComesFromTheTypeTwoWayPoint() {
        // Slot 2 of the static WayPointSource supplies the start point: a set waypoint gives
        // (true, its name).
        WayPointSource.setWayPoint(2, new WayPoint("Home", new MapPoint(127, 37)));
        assertEquals(new Pair<>(true, "Home"), fragment.getStartPointName());
        // Clearing the static slot gives (false, null) and also leaves it empty for later tests.
        WayPointSource.setWayPoint(2, null);
        Pair<Boolean, String> none = fragment.getStartPointName();
        assertFalse(none.getFirst());
        assertNull(none.getSecond());
    }
}
