/*
 * Robolectric tests of NaviMapView that build a real activity, give its SensorManager a
 * rotation-vector sensor and push a location fix at 37.5, 127.0 into the NavigationManager
 * singleton before the view is created, then release the view after each test. Tests drive the
 * view through its setters, static helpers and gesture listener and read the effects back from its
 * location provider, marker manager, map view, sensor registrations and screen centre. Listener
 * calls are caught by reflective proxies that write into one shared list, and the main looper is
 * idled wherever the view posts work instead of doing it at once.
 */
package app.map.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.skt.tmap.engine.navigation.NavigationManager;
import com.skt.tmap.engine.navigation.data.MapMatchPositionDrawingData;
import com.skt.tmap.engine.navigation.data.RouteRenderData;
import com.skt.tmap.engine.navigation.route.RouteInfo;
import com.skt.tmap.engine.navigation.route.RouteOption;
import com.skt.tmap.engine.navigation.route.RouteResult;
import com.skt.tmap.engine.navigation.route.data.MapPoint;
import com.skt.tmap.engine.navigation.route.data.WayPoint;
import com.skt.tmap.navirenderer.location.ArrayLocationProvider;
import com.skt.tmap.navirenderer.location.MatchedLocation;
import com.skt.tmap.vsm.data.VSMMapPoint;
import com.skt.tmap.vsm.map.MapEngine;
import com.skt.tmap.vsm.map.MapTouchEventHandler;
import com.skt.tmap.vsm.map.marker.VSMMarkerPoint;
import com.skt.tmap.vsm.map.marker.VSMMarkerPolyline;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import navigation.view.EmptyTouchListener;
import navigation.view.MapLoadListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class NaviMapViewTest {

    /**
     * The activity comes from setUp and hosts every NaviMapView the tests build.
     */
    private FragmentActivity activity;
    private SensorManager sensors;
    /**
     * The rotation-vector sensor added to the shadow SensorManager; the view registers itself
     * against it for some icon types.
     */
    private Sensor rotation;
    /**
     * Built fresh in setUp, after the location fix, and released in tearDown.
     */
    private NaviMapView map;
    /**
     * Shared by every proxy that recorder creates, so the order of entries is the order of calls
     * across all listeners; JUnit makes a new instance per test, so it starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    /** A listener of type that records each call as "method arg0 arg1" and answers answer. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, Object answer) {
        // Each proxy call becomes one entry: the method name, then each argument as its number
        // value, as "null", or as its simple class name, so onMapMoved(10, 12) is written
        // "onMapMoved 10 12".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // A proxy receives null rather than an empty array for methods without arguments,
            // hence the fallback.
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg instanceof Number ? arg : arg == null ? "null" : arg.getClass().getSimpleName());
            }
            calls.add(call.toString());
            // Only methods declared to return boolean get answer; every other method gets null,
            // which suits void or reference return types.
            return method.getReturnType() == boolean.class ? answer : null;
        });
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so its views can be attached
        // and laid out.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager starts with no sensors, so without this one the view would have
        // nothing to listen to and the hasListener checks would fail.
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        Location here = new Location("fused");
        here.setLatitude(37.5);
        here.setLongitude(127.0);
        // Fed before the view exists so it starts with a known position; the empty-batch case
        // later expects this fix's latitude of 37.5 back.
        NavigationManager.getInstance().onLocationChanged(here, null, 2, 4, 0, false);
        map = new NaviMapView(activity);
    }

    @After
    public void tearDown() {
        // Besides freeing the map, this is expected to unregister the view from the sensor
        // manager, which iconTypesAndTheRotationSensor checks.
        map.cleanUpResources();
    }

    /**
     * Builds one map-matched drawing record at latitude 37.0 with a 200 ms interval; the test
     * expects five of them to give a 1000 ms animation.
     */
    private static MapMatchPositionDrawingData matched(double lon, int index, int tvasId) {
        MapMatchPositionDrawingData data = new MapMatchPositionDrawingData();
        data.longitude = lon;
        data.latitude = 37.0;
        data.index = index;
        data.tvasId = tvasId;
        data.intervalMilliseconds = 200;
        return data;
    }

    @Test
    public void matchedBatchesFeedTheProvider() {
        ArrayLocationProvider<MatchedLocation> provider = new ArrayLocationProvider<>();
        MapMatchPositionDrawingData[] batch = {matched(127.1, 0, 7), matched(127.2, 1, 8), matched(127.3, 2, 9),
                matched(127.4, 3, 9), matched(127.5, 4, 9)};
        // A batch time of 0 is expected to leave the duration at 1000 ms, all five records in the
        // provider.
        NaviMapView.applyLocationBatch(batch, 0, provider);
        assertEquals(1000, provider.getAnimationDuration());
        assertEquals(5, provider.getLocationData().length);
        // The fifth entry keeps index 4 but is expected to carry tvasId 7, the first record's id,
        // not the 9 of the fifth record.
        assertEquals(7, provider.getLocationData()[4].tvasId);
        assertEquals(4, provider.getLocationData()[4].index);

        // A batch stamped 3.5 s ago still gives 1000 ms, while one stamped 1.5 s ago is expected
        // to give a duration of at least 1500 and under 2000 ms.
        NaviMapView.applyLocationBatch(batch, System.currentTimeMillis() - 3500, provider);
        assertEquals(1000, provider.getAnimationDuration());
        NaviMapView.applyLocationBatch(batch, System.currentTimeMillis() - 1500, provider);
        assertTrue(provider.getAnimationDuration() >= 1500 && provider.getAnimationDuration() < 2000);

        // An empty batch is expected to stop the animation and leave a single fallback entry with
        // index -1 at the latitude of setUp's fix.
        NaviMapView.applyLocationBatch(new MapMatchPositionDrawingData[0], 0, provider);
        assertEquals(0, provider.getAnimationDuration());
        assertEquals(-1, provider.getLocationData()[0].index);
        assertEquals(37.5, provider.getLocationData()[0].latitude, 0);
    }

    @Test
    public void sdkPositionsGoThroughTheSmootherAndRecentreInMoveModesOneAndTwo() {
        Location next = new Location("fused");
        next.setLatitude(37.6);
        next.setLongitude(127.1);
        // The new fix reaches the view through the NavigationManager singleton, not through a call
        // on the view.
        NavigationManager.getInstance().onLocationChanged(next, null, 2, 4, 0, false);
        // The provider is only updated after 300 ms of posted main-looper work has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(37.6, map.locationProvider.getLocationData()[0].latitude, 1e-9);
        assertEquals(0.0, map.getMapCenter().getLatitude(), 0); // move mode 0 keeps the centre

        // In move mode 2 the next fix recentres the map at once, with no looper idling needed
        // before the centre is read.
        map.setNaviMoveMode(2, false);
        NavigationManager.getInstance().onLocationChanged(next, null, 2, 4, 0, false);
        assertEquals(37.6, map.getMapCenter().getLatitude(), 0);
        assertEquals(127.1, map.getMapCenter().getLongitude(), 0);
    }

    @Test
    public void iconTypesAndTheRotationSensor() {
        // Icon types 1 to 3 are all expected to show a 74-wide visible icon and to keep the
        // rotation sensor registered.
        for (int type = 1; type <= 3; type++) {
            map.setPositionIconType(type);
            assertEquals(74f, map.getLocationManager().getLocationComponent().getIconWidth(), 0);
            assertTrue(map.getLocationManager().getLocationComponent().isIconVisible());
        }
        assertTrue(shadowOf(sensors).hasListener(map, rotation));
        float[] vector = {0f, 0f, 0.7071f, 0.7071f};
        // The same vector is then passed through getRotationMatrixFromVector and getOrientation,
        // so the expected heading is the azimuth in degrees rather than a fixed number.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, vector).build());
        float[] matrix = new float[16];
        float[] angles = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, vector);
        SensorManager.getOrientation(matrix, angles);
        // A fresh fix makes the view write a provider entry, which carries the heading taken from
        // the last sensor event.
        NavigationManager.getInstance().onLocationChanged(new Location("fused"), null, 2, 4, 0, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals((float) Math.toDegrees(angles[0]), map.locationProvider.getLocationData()[0].angle, 0.01f);

        // Type 4 is expected to unregister the sensor, widen the icon to 114 and paint it in a
        // different colour at its centre pixel.
        map.setPositionIconType(4);
        assertFalse(shadowOf(sensors).hasListener(map));
        assertEquals(114f, map.getLocationManager().getLocationComponent().getIconWidth(), 0);
        assertEquals(0xFF1E6FE8, map.getLocationManager().getLocationComponent().getIcon().mBitmap.getPixel(32, 32));
        // A weak signal is expected to change the centre pixel of the same icon to another colour.
        map.setWeakSignal(true);
        assertEquals(0xFF9A9A9A, map.getLocationManager().getLocationComponent().getIcon().mBitmap.getPixel(32, 32));
        // Type 5 hides the icon altogether.
        map.setPositionIconType(5);
        assertFalse(map.getLocationManager().getLocationComponent().isIconVisible());

        // Type 3 registers the sensor again, so the check that follows shows that cleanUpResources
        // removes the registration.
        map.setPositionIconType(3);
        map.cleanUpResources();
        assertFalse(shadowOf(sensors).hasListener(map));
    }

    /** A route line table: line points and waypoints, each a longitude and latitude. */
    static ByteBuffer routeLine(double[][] points, double[][] waypoints) {
        // 40 bytes of offsets and counts plus 16 per point; three line points and three waypoints
        // need 40 + 96 = 136 bytes.
        ByteBuffer b = ByteBuffer.allocate(40 + 16 * (points.length + waypoints.length)).order(ByteOrder.LITTLE_ENDIAN);
        // The waypoint vector follows the 4-byte point count and the points: with three points it
        // starts at 24 + 4 + 48 = 76 and ends at 128, inside the 136 bytes.
        int pointsAt = 24;
        int waypointsAt = pointsAt + 4 + 16 * points.length;
        // The root offset leads to the table at 12.
        b.putInt(0, 12);
        // The vtable at 4 states its own length of 8, a table length of 12, and field slots at
        // table offsets 4 and 8.
        b.putShort(4, (short) 8).putShort(6, (short) 12).putShort(8, (short) 4).putShort(10, (short) 8);
        // At 12 the table's first int 8 points back to the vtable at 12 − 8 = 4; the field ints
        // are relative to where they sit, so 16 + 8 reaches the points at 24 and 20 + 56 reaches
        // the waypoints at 76.
        b.putInt(12, 8).putInt(16, pointsAt - 16).putInt(20, waypointsAt - 20);
        b.putInt(pointsAt, points.length);
        b.putInt(waypointsAt, waypoints.length);
        for (int i = 0; i < points.length; i++) {
            // Each point sits 16 bytes after the previous one, starting after the 4-byte count.
            b.putDouble(pointsAt + 4 + 16 * i, points[i][0]).putDouble(pointsAt + 12 + 16 * i, points[i][1]);
        }
        for (int i = 0; i < waypoints.length; i++) {
            b.putDouble(waypointsAt + 4 + 16 * i, waypoints[i][0]).putDouble(waypointsAt + 12 + 16 * i, waypoints[i][1]);
        }
        return b;
    }

    @Test
    public void routeResultDrawsMarkersAndClearingKeepsTheGoalOnRequest() {
        double[][] line = {{127.0, 37.0}, {127.01, 37.0}, {127.02, 37.01}};
        // The same three points serve as line and waypoints, and the goal at 127.03, 37.02 lies
        // off the line's end.
        RouteResult result = new RouteResult(List.of(new RouteInfo(new RouteRenderData(routeLine(line, line)))),
                new RouteOption(new WayPoint("goal", new MapPoint(127.03, 37.02))));
        // The drawn markers are read back by name from the marker manager right after this call,
        // with no looper idling.
        map.setRouteResult(0, false, result, false, false);
        assertTrue(map.isShowRoute());
        assertNotNull(map.getDrawRouteData());
        VSMMarkerPoint start = (VSMMarkerPoint) map.getMarkerManager().getMarker("START_ON_ROUTE");
        assertEquals(new VSMMapPoint(127.0, 37.0), start.getPosition());
        // The first waypoint marker is expected at show priority 141.
        assertEquals(141f, map.getMarkerManager().getMarker("WAYPOINT0_ON_ROUTE").getShowPriority(), 0);
        VSMMarkerPoint goal = (VSMMarkerPoint) map.getMarkerManager().getMarker("GOAL_ON_ROUTE");
        assertEquals(new VSMMapPoint(127.03, 37.02), goal.getPosition());
        // The goal marker is expected to hang from an anchor at 0.9 of its height.
        assertEquals(0.9f, goal.getAnchorY(), 0);
        assertEquals(new VSMMapPoint(127.02, 37.01), ((VSMMarkerPoint) map.getMarkerManager().getMarker("END_POINT_ON_ROUTE")).getPosition());
        VSMMarkerPolyline dotted = (VSMMarkerPolyline) map.getMarkerManager().getMarker("GOAL_DOTTED_LINE");
        // The dotted line joins the line's last point to the goal.
        assertEquals(List.of(new VSMMapPoint(127.02, 37.01), new VSMMapPoint(127.03, 37.02)), dotted.getPoints());

        // With true, start and waypoint markers go but the goal, end point and dotted line stay;
        // false removes those as well.
        map.clearRouteMarkers(true);
        assertNull(map.getMarkerManager().getMarker("START_ON_ROUTE"));
        assertNull(map.getMarkerManager().getMarker("WAYPOINT0_ON_ROUTE"));
        assertNotNull(map.getMarkerManager().getMarker("GOAL_ON_ROUTE"));
        assertNotNull(map.getMarkerManager().getMarker("END_POINT_ON_ROUTE"));
        assertNotNull(map.getMarkerManager().getMarker("GOAL_DOTTED_LINE"));
        map.clearRouteMarkers(false);
        assertNull(map.getMarkerManager().getMarker("GOAL_ON_ROUTE"));
        assertNull(map.getMarkerManager().getMarker("END_POINT_ON_ROUTE"));
        assertNull(map.getMarkerManager().getMarker("GOAL_DOTTED_LINE"));
    }

    @Test
    public void viewLevelZoomTiltThemesAndScales() {
        // The map view starts at level 16 while NaviMapView reports 10, and a map-view level of 4
        // is expected to read back as 0.
        assertEquals(16, map.getVSMMapview().getViewLevel());
        assertEquals(10, map.getViewLevel());
        map.getVSMMapview().setViewLevel(4, false);
        assertEquals(0, map.getViewLevel());

        map.setZoomLevel(10.25);
        map.setTilt(30);
        assertEquals(4, map.getVSMMapview().getViewLevel()); // move mode 0 ignores both
        assertEquals(0f, map.getTiltAngle(), 0);
        // From move mode 1, zoom 10.25 is expected to give view level 16 with zoom ratio 250, and
        // tilt 30 is applied.
        map.setNaviMoveMode(1, false);
        map.setZoomLevel(10.25);
        map.setTilt(30);
        assertEquals(16, map.getVSMMapview().getViewLevel());
        assertEquals(250, map.getVSMMapview().getZoomRatio());
        assertEquals(30f, map.getTiltAngle(), 0);
        // With the scale-map setting turned off, zoom 8.5 is expected to leave the level at 16.
        activity.getSharedPreferences("user.settings.info", 0).edit().putBoolean("feature.useScaleMap", false).commit();
        map.setZoomLevel(8.5);
        assertEquals(16, map.getVSMMapview().getViewLevel());

        // Move mode 1 is expected to give object themes 6 and 5, move mode 0 themes 4 and 3.
        map.setObjectTheme(true);
        assertEquals(6, map.getObjectTheme());
        map.setObjectTheme(false);
        assertEquals(5, map.getObjectTheme());
        map.setNaviMoveMode(0, false);
        map.setObjectTheme(true);
        assertEquals(4, map.getObjectTheme());
        map.setObjectTheme(false);
        assertEquals(3, map.getObjectTheme());
        // Theme 5's JSON is expected to be the text of the theme_navi_day.json asset.
        assertEquals(NaviMapView.readAssetText("theme_navi_day.json", activity), map.getObjectThemeJson(5));
        map.setNightMode(true);
        assertEquals("TMAP:NIGHT", map.getMapStyle());
        map.setNightMode(false);
        assertEquals("TMAP:DEFAULT", map.getMapStyle());

        // A LARGE font setting is expected to scale POI captions by 1.2 and POI icons by 1.15.
        activity.getSharedPreferences("user.settings.info", 0).edit().putString("feature.mapFontSize", "LARGE").commit();
        map.applyFontSizeSettings();
        assertEquals(1.2f, map.getViewSetting().getPOICaptionScale(), 1e-6);
        assertEquals(1.15f, map.getViewSetting().getPOIIconScale(), 1e-6);

        // The view must be laid out at 500 by 1000 before adjustScreenCenter, as the centre
        // depends on the size.
        layOut(map);
        map.setPositionIconType(4);
        // With icon type 4 the centre is expected at y 725; after view mode 1 it is the middle,
        // 500.
        map.adjustScreenCenter();
        assertEquals(725, map.getScreenCenter().y);
        map.setNaviViewMode(1, false);
        map.adjustScreenCenter();
        assertEquals(500, map.getScreenCenter().y);
    }

    @Test
    public void gesturesHitsAndViewInfoAreForwarded() {
        // The touch recorder answers true, so the gesture listener's return values show which
        // calls pass that answer on.
        map.setMapTouchListener(recorder(NaviMapView.MapTouchListener.class, true));
        map.setHitObjectListener(recorder(MapEngine.OnHitObjectListener.class, true));
        map.setHitCalloutPopupListener(recorder(MapEngine.OnHitCalloutPopupListener.class, null));
        map.setMapViewInfoChangedListener(recorder(MapEngine.OnMapViewInfoChangeListener.class, null));
        MapTouchEventHandler.OnGestureListener gestures = map.getOnGestureListener();
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 20f, 0);

        // Only onDoubleTap is expected to return the listener's true; onDown, onLongPress and
        // onSingleTap return false.
        assertTrue(gestures.onDoubleTap(tap));
        assertFalse(gestures.onDown(tap));
        assertFalse(gestures.onLongPress(tap));
        assertFalse(gestures.onSingleTap(tap));
        // The single tap also ends in OnHitObjectNone with the tapped map point, recorded after
        // the four gesture calls.
        assertEquals(List.of("onDoubleTap MotionEvent", "onDown MotionEvent", "onLongPress MotionEvent",
                "onSingleTap MotionEvent", "OnHitObjectNone VSMMapPoint"), calls);
        map.getVSMMapview().getHitCalloutPopupListener().OnHitCalloutPopupMarker(new VSMMarkerPoint("m"));
        assertEquals("OnHitCalloutPopupMarker VSMMarkerPoint", calls.get(5));

        calls.clear();
        // Resuming and idling the looper is expected to report map load completion before any
        // other call.
        map.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving from level 10 to 12 is expected to report onMapMoved with both levels, then the
        // new level.
        map.setViewLevel(12, false);
        assertEquals(List.of("OnMapLoadComplete", "onMapMoved 10 12", "OnUpdateViewLevel 12"), calls);

        // EmptyTouchListener answers false rather than consuming a double tap.
        assertFalse(new EmptyTouchListener().onDoubleTap(tap));
    }

    /**
     * Exact specs make the view 500 by 1000, so screen-centre values can be asserted as plain
     * numbers.
     */
    private static void layOut(NaviMapView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 1000);
    }

    @Test
    public void loadedMapRecentres() {
        // A separate view, so the load listener is attached before onResume rather than to the one
        // from setUp.
        NaviMapView fresh = new NaviMapView(activity);
        layOut(fresh);
        fresh.setMapLoadedListener(new MapLoadListener(fresh));
        fresh.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        // Once loading finishes the listener is expected to put the screen centre at the middle,
        // 250 by 500.
        assertEquals(250, fresh.getScreenCenter().x);
        assertEquals(500, fresh.getScreenCenter().y);
        fresh.cleanUpResources();
    }
}
