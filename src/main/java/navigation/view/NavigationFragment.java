/*
 * Hosts a navigation map in a fragment. When its view is created it inflates the layout binding,
 * builds a NaviMapView inside the binding's container and centres it on the SDK's current
 * position. It then works out an orientation value for the layout: the device configuration's
 * value, unless the view is smaller than the screen, in which case the view's measured dp size
 * decides, and those sizes are cached for later configuration changes. Lifecycle callbacks resume
 * and stop location tracking, attach and detach the location provider, and release map resources.
 * A broadcast receiver handles the GPS dialog action; it is registered on creation and
 * unregistered when the fragment is destroyed.
 */
package navigation.view;

import app.map.view.NaviMapView;
import app.res.LayoutResources;
import app.route.RoutePreferences;
import app.ui.home.BaseLayoutBinding;
import app.util.PermissionChecker;
import app.util.ThemeProvider;
import app.util.WayPointSource;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ResolvableApiException;

import com.skt.tmap.engine.navigation.SDKManager;
import com.skt.tmap.engine.navigation.route.RoutePlanType;
import com.skt.tmap.engine.navigation.route.data.MapPoint;
import com.skt.tmap.engine.navigation.route.data.WayPoint;
import com.skt.tmap.engine.navigation.util.TmapNavigationLog;
import com.cyrifen.tmap.tmapsdk.ui.util.TmapUISDK;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    public static final int VIEW_LEVEL_LIMIT = 8;
    /**
     * Null before the view is created, after a failed inflation and after the view is destroyed,
     * so every use checks for null.
     */
    public BaseLayoutBinding binding;
    /**
     * Created by initMapView and null until then, so callers check it before use.
     */
    public NaviMapView mapView;
    /**
     * Width and height of the fragment's view in dp. applyLayoutOrientation sets them and
     * onConfigurationChanged reuses them; both stay null until the first measurement runs.
     */
    public Integer widthDp;
    public Integer heightDp;
    public RoutePreferences routePreferences = new RoutePreferences();
    /**
     * Route endpoints; resetMapState sets all three back to null.
     */
    public WayPoint startPoint = null;
    public ArrayList<WayPoint> waypoints = null;
    public WayPoint destination = null;
    public final String gpsDialogAction = "show_gps_enable_dialog";
    public final int startPointType = 2;


    public final RoutePlanType[] routePlanTypes = {RoutePlanType.Traffic_MinTime, RoutePlanType.Traffic_Free, RoutePlanType.Shortest_ChargedAndFree, RoutePlanType.Traffic_Highway, RoutePlanType.Traffic_GeneralRoad, RoutePlanType.Traffic_AvoidSchoolZone};
    public RoutePlanType selectedRoutePlanType = routePlanTypes[0];
    /**
     * Acts only on intents whose action equals gpsDialogAction. It starts the resolution of the "resolvable"
     * extra with the activity and 10200, does nothing when getActivity() gives no activity, and swallows a
     * SendIntentException from that call.
     */
    public final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intrinsics.areEqual(intent.getAction(), NavigationFragment.this.gpsDialogAction)) {
                try {
                    FragmentActivity activity = NavigationFragment.this.getActivity();
                    if (activity != null) {
                        ResolvableApiException resolvableStatus = (ResolvableApiException) intent.getSerializableExtra("resolvable");
                        Intrinsics.checkNotNull(resolvableStatus);
                        resolvableStatus.startResolutionForResult(activity, 10200);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // The resolution could not be started; nothing else to do.
                }
            }
        }
    };

    /**
     * Runs as a post from onCreateView. It converts the view's pixel size to dp by dividing by densityDpi /
     * 160, e.g. 1080 px at 480 dpi gives 1080 / 3 = 360 dp, and stores both sizes; without a
     * context a size becomes 0.
     */
    public static final void applyLayoutOrientation(NavigationFragment fragment, BaseLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(binding, "binding");
        int height = binding.getRoot().getHeight();
        Context context = fragment.getContext();
        int heightDp = context != null ? (int) (height / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT)) : 0;
        fragment.heightDp = heightDp;
        int width = binding.getRoot().getWidth();
        int widthDp = context != null ? (int) (width / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT)) : 0;
        fragment.widthDp = widthDp;
        Context activity = fragment.getActivity();
        int viewOrientation = Configuration.ORIENTATION_PORTRAIT;
        // Falls back to portrait when the activity, its resources or its configuration is
        // missing; the block below may replace it.
        int orientation = activity != null ? activity.getResources() != null ? activity.getResources().getConfiguration() != null ? activity.getResources().getConfiguration().orientation : Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_PORTRAIT;
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                Configuration screen = resources.getConfiguration();
                if (screen != null) {
                    int chosenOrientation = screen.orientation;
                    Integer cachedWidthDp = fragment.widthDp;
                    if (cachedWidthDp != null) {
                        int viewWidthDp = cachedWidthDp;
                        Integer cachedHeightDp = fragment.heightDp;
                        if (cachedHeightDp != null) {
                            int viewHeightDp = cachedHeightDp;
                            int screenWidthDp = screen.screenWidthDp;
                            // When the view does not fill the screen, its own proportions decide the orientation.
                            if ((screenWidthDp > viewWidthDp || screen.screenHeightDp > viewHeightDp) && (screen.screenHeightDp > viewWidthDp || screenWidthDp > viewHeightDp)) {
                                // Example: a 411×891 dp screen and a 411×600 dp view pass the
                                // test, and since width 411 is not greater than height 600 the
                                // result is portrait. A 891×411 view matches the rotated screen, fails
                                // the test and keeps the configured orientation.
                                if (viewWidthDp > viewHeightDp) {
                                    viewOrientation = Configuration.ORIENTATION_LANDSCAPE;
                                }
                                chosenOrientation = viewOrientation;
                            }
                            // Reached whenever both dp sizes exist; it equals the configuration's
                            // orientation unless the branch above replaced it.
                            orientation = chosenOrientation;
                        }
                    }
                }
            }
        }
        // The chosen value, portrait or landscape, goes through the same setProgress-then-executePendingBindings() pair used in onCreateView and
        // onConfigurationChanged.
        binding.setProgress(orientation);
        binding.executePendingBindings();
    }

    private final BaseLayoutBinding getBinding() {
        return this.binding;
    }

    /**
     * Returns the map to its default state: default view level, tracking resumed, move and view
     * modes and icon type reset, and route hidden. Touches go to EmptyTouchListener, whose
     * callbacks do nothing. The route points are cleared even when there is no map view.
     */
    public final void resetMapState() {
        NaviMapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setViewLevel(mapView.getDefaultViewLevel(), false);
            mapView.resumeLocationTracking();
            mapView.setNaviMoveMode(0, false);
            mapView.setNaviViewMode(1, false);
            mapView.setPositionIconType(1);
            mapView.adjustScreenCenter();
            mapView.setShowRoute(false, 0);
            mapView.setMapTouchListener(new EmptyTouchListener());
        }
        this.startPoint = null;
        this.waypoints = null;
        this.destination = null;
    }

    /**
     * Looks up the waypoint of type startPointType from WayPointSource. The Boolean tells whether one exists,
     * and the name is null when it does not.
     */
    public final Pair<Boolean, String> getStartPointName() {
        WayPoint point = WayPointSource.getWayPoint(startPointType);
        if (point != null) {
            return new Pair<>(Boolean.TRUE, point.getName());
        }
        return new Pair<>(Boolean.FALSE, null);
    }


    /**
     * Resumes location tracking and reattaches the map view's own location provider, undoing what
     * onStop detaches. It returns early, leaving tracking stopped, only when the binding is loaded and
     * PermissionChecker reports the permission missing; a null or unloaded binding does not block
     * it.
     */
    @Override
    public void onResume() {
        TmapNavigationLog.d("NavigationFragment", "onResume");
        super.onResume();
        BaseLayoutBinding baseLayoutBinding = this.binding;
        if ((baseLayoutBinding != null && baseLayoutBinding.isLoaded) && !PermissionChecker.isGranted(getActivity())) {
            return;
        }
        NaviMapView mapView = this.mapView;
        if (mapView != null) {
            mapView.resumeLocationTracking();
            mapView.getLocationManager().setLocationProvider(mapView.locationProvider);
        }
    }

    public final void clearRoute() {
        resetMapState();
    }

    /**
     * Releases what the fragment holds of the map: the map view's resources, and the map view
     * itself, taken out of its container. TmapUISDK.finish calls it.
     */
    public final void release() {
        NaviMapView mapView = this.mapView;
        if (mapView != null) {
            mapView.cleanUpResources();
            if (mapView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mapView.getParent()).removeView(mapView);
            }
            this.mapView = null;
        }
    }


    /**
     * Proceeds only when TmapUISDK reports initialization, the binding exists and isLoaded is
     * false; otherwise it does nothing.
     */
    public final void initMapView() {
        if (TmapUISDK.isInitialized() && this.binding != null) {
            BaseLayoutBinding baseLayoutBinding = this.binding;
            if (baseLayoutBinding != null && !baseLayoutBinding.isLoaded) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    // The map view is created on the activity, themed from the application
                    // context, and given a MapLoadListener that recentres the screen once loading
                    // completes.
                    NaviMapView newMapView = new NaviMapView(activity);
                    this.mapView = newMapView;
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                    newMapView.setObjectTheme(ThemeProvider.getObjectTheme(applicationContext));
                    newMapView.setMapLoadedListener(new MapLoadListener(newMapView));
                    if (this.binding == null) {
                        Log.e("NavigationFragment", "initMapView - binding is not ready");
                    } else {
                        ViewGroup container = baseLayoutBinding.container;
                        if (container != null) {
                            container.addView(newMapView);
                        }
                        // Centres the new map on SDKManager's current position before calling the
                        // map view's onResume.
                        Location centerPoint = SDKManager.Companion.getInstance().getCurrentPosition();
                        MapPoint mapPoint = new MapPoint(centerPoint.getLongitude(), centerPoint.getLatitude());
                        newMapView.setMapCenter(mapPoint.getLongitude(), mapPoint.getLatitude(), false);
                        newMapView.onResume();
                        baseLayoutBinding.executePendingBindings();
                    }
                }
                // Runs even when there was no activity and no map was built, so the loading flag
                // becomes true in either case.
                baseLayoutBinding.setLoading(true);
                baseLayoutBinding.executePendingBindings();
            }
        }
    }

    /**
     * Stops location tracking and detaches the location provider before calling super; onResume restores
     * both.
     */
    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        TmapNavigationLog.d("NavigationFragment", "onStop");
        NaviMapView mapView = this.mapView;
        if (mapView != null) {
            mapView.stopLocationTracking();
            mapView.getLocationManager().setLocationProvider(null);
        }
        super.onStop();
    }


    /**
     * Registers gpsReceiver for gpsDialogAction through the application context and prints any
     * exception rather than throwing it. Nothing is registered when getActivity() returns null, and onDestroy
     * unregisters the receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TmapNavigationLog.d("NavigationFragment", "onCreate");
        super.onCreate(savedInstanceState);
        Context activity = getActivity();
        if (activity != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(this.gpsDialogAction);
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(this.gpsReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Inflates the layout and returns its root view, or null when inflation yields no binding.
     * Loading is set false and the configuration's orientation is applied before initMapView runs.
     * The size-based orientation is posted, so it is computed after this method returns, when the
     * view can have a measured size.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        TmapNavigationLog.d("NavigationFragment", "onCreateView");
        this.binding = DataBindingUtil.inflate(inflater, LayoutResources.fragment_navigation, container, false);
        BaseLayoutBinding baseLayoutBinding = this.binding;
        if (baseLayoutBinding == null) {
            Log.e("NavigationFragment", "onCreateView - binding error");
            return null;
        }
        baseLayoutBinding.setLoading(false);
        Context activity = this.getActivity();
        int orientation = activity != null ? activity.getResources() != null ? activity.getResources().getConfiguration() != null ? activity.getResources().getConfiguration().orientation : Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_PORTRAIT;
        baseLayoutBinding.setProgress(orientation);
        baseLayoutBinding.executePendingBindings();
        initMapView();
        baseLayoutBinding.getRoot().post(() -> applyLayoutOrientation(NavigationFragment.this, baseLayoutBinding));
        return baseLayoutBinding.getRoot();
    }

    /**
     * Applies the same view-versus-screen rule as applyLayoutOrientation, but uses the cached dp
     * sizes instead of measuring again. With no cached sizes, the new configuration's orientation
     * is used. The rule works on a copy, so newConfig itself is left unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        Configuration configuration = new Configuration(newConfig);
        int orientation = newConfig.orientation;
        Integer cachedWidthDp = this.widthDp;
        if (cachedWidthDp != null) {
            int viewWidthDp = cachedWidthDp;
            Integer cachedHeightDp = this.heightDp;
            if (cachedHeightDp != null) {
                int viewHeightDp = cachedHeightDp;
                int screenWidthDp = newConfig.screenWidthDp;
                if ((screenWidthDp > viewWidthDp || newConfig.screenHeightDp > viewHeightDp) && (newConfig.screenHeightDp > viewWidthDp || screenWidthDp > viewHeightDp)) {
                    if (viewWidthDp > viewHeightDp) {
                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                    } else {
                        orientation = Configuration.ORIENTATION_PORTRAIT;
                    }
                }
            }
        }
        configuration.orientation = orientation;
        BaseLayoutBinding baseLayoutBinding = this.binding;
        if (baseLayoutBinding != null) {
            baseLayoutBinding.setProgress(configuration.orientation);
            baseLayoutBinding.executePendingBindings();
        }
    }


    /**
     * Releases the map view's resources after calling super; onDestroyView calls the same cleanup.
     * Then unregisters gpsReceiver through the activity. An exception from unregistering is
     * printed, not thrown.
     */
    @Override
    public void onDestroy() {
        TmapNavigationLog.d("NavigationFragment", "onDestroy");
        super.onDestroy();
        NaviMapView mapView = this.mapView;
        if (mapView != null) {
            mapView.cleanUpResources();
        }
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            try {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.gpsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Releases map resources and drops the binding before calling super.
     */
    @Override
    public void onDestroyView() {
        TmapNavigationLog.d("NavigationFragment", "onDestroyView");
        NaviMapView mapView = this.mapView;
        if (mapView != null) {
            mapView.cleanUpResources();
        }
        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Holds no state; the constructor taking DefaultConstructorMarker ignores its argument.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
