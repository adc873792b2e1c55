package com.skt.tmap.engine.navigation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play-services app can't run here: its clients answer as that app would, recording each call,
 * and the settings check fails with a resolvable exception.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FusedLocationProviderTest.PlayServices.class, FusedLocationProviderTest.Availability.class},
        instrumentedPackages = {"com.google.android.gms.location", "com.google.android.gms.common"})
public class FusedLocationProviderTest {

    static final List<String> calls = new ArrayList<>();
    static Task<?> lastLocation;
    static Task<?> settingsResult;

    @SuppressWarnings("unchecked")
    static <T> T client(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            switch (method.getName()) {
                case "getLastLocation":
                    return lastLocation;
                case "checkLocationSettings":
                    return settingsResult;
                default:
                    return method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
            }
        });
    }

    @Implements(LocationServices.class)
    public static class PlayServices {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return client(FusedLocationProviderClient.class);
        }

        @Implementation
        protected static SettingsClient getSettingsClient(Context context) {
            return client(SettingsClient.class);
        }
    }

    @Implements(GoogleApiAvailability.class)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private Application app;
    private FusedLocationProvider provider;
    private final List<Location> received = new ArrayList<>();

    @Before
    public void setUp() {
        calls.clear();
        app = RuntimeEnvironment.getApplication();
        HandlerThread thread = new HandlerThread("test");
        thread.start();
        provider = new FusedLocationProvider(app, thread);
        provider.initializeProvider(received::add);
    }

    @Test
    public void updatesNeedPermissionAndReachTheListener() {
        provider.requestUpdate(1000);
        provider.requestUpdateOnce();
        assertTrue(calls.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        provider.requestUpdate(1000);
        assertEquals(List.of("requestLocationUpdates"), calls);

        Location fix = new Location("fused");
        provider.onLocationResult(LocationResult.create(List.of(fix)));
        assertSame(fix, received.get(0));

        Location last = new Location("fused");
        lastLocation = Tasks.forResult(last);
        provider.requestUpdateOnce();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(last, received.get(1));

        provider.stop();
        provider.removeLocationUpdates();
        assertEquals(List.of("requestLocationUpdates", "getLastLocation", "removeLocationUpdates", "removeLocationUpdates"), calls);

        // a failed look-up goes to the error listener
        List<Integer> errors = new ArrayList<>();
        provider.setErrorListener((code, message) -> errors.add(code));
        lastLocation = Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR)));
        provider.requestUpdateOnce();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(CommonStatusCodes.NETWORK_ERROR), errors);
        assertEquals(2, received.size());
    }

    @Test
    public void turnOnGpsBroadcastsTheResolvableException() {
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(FusedLocationProvider.SHOW_GPS_ENABLE_DIALOG));
        PendingIntent resolution = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        settingsResult = Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "resolve", resolution)));

        provider.turnOnGPS(); // no request yet: nothing to check
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        provider.requestUpdate(1000);
        provider.turnOnGPS();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("requestLocationUpdates", "checkLocationSettings"), calls);
        assertEquals(1, broadcasts.size());
        assertEquals(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                broadcasts.get(0).getIntExtra(FusedLocationProvider.LOCATION_STATUS, 0));
        assertTrue(broadcasts.get(0).getSerializableExtra(FusedLocationProvider.EXTRA_RESOLVABLE) instanceof ResolvableApiException);

        broadcasts.clear();
        settingsResult = Tasks.forException(new ResolvableApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        provider.turnOnGPS();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broadcasts.isEmpty());
    }
}
