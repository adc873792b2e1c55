/*
 * Wraps the Google Play services fused location client as a LocationProviderInterface and forwards
 * each received location to one registered listener. initializeProvider stores that listener.
 * requestUpdate builds a high-accuracy request and registers this object as the callback on the
 * given thread's looper, and stop or removeLocationUpdates unregisters it. turnOnGPS checks the
 * device location settings against the request that requestUpdate created; when the user must
 * resolve them, it sends a local broadcast carrying the resolvable exception. Every request path
 * first checks location permission and does nothing without it.
 */
package com.skt.tmap.engine.navigation.location;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 구글 FusedLocationProvider 기반 GPS 제공자
 *
 */
public final class FusedLocationProvider extends LocationCallback implements LocationProviderInterface {

    public static final String NAME = "fused";
    private static final String TAG = "FusedLocationProvider";
    private final Context context;
    private LocationProviderListener listener;
    private LocationRequest locationRequest;
    private OnErrorListener errorListener;
    private final FusedLocationProviderClient fusedLocationClient;
    /**
     * Fused location callbacks run on this thread's looper, so the thread must already be started
     * when requestUpdate calls getLooper.
     */
    private final HandlerThread locationThread;

    /**
     * The action and extra keys of the local broadcast that turnOnGPS sends.
     */
    public static final String SHOW_GPS_ENABLE_DIALOG = "show_gps_enable_dialog";
    public static final String LOCATION_STATUS = "location_status";
    public static final String EXTRA_RESOLVABLE = "resolvable";

    /**
     * 수정정보를 사용하여 로케이션 제공자를 생성한다.
     *
     * @param context        생성할 인스턴스의 컨텍스트
     * @param locationThread 로케이션 정보 콜백을 받을 핸들러 스레드
     */
    public FusedLocationProvider(Context context, HandlerThread locationThread) {
        this.context = context;
        this.locationThread = locationThread;
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * 로케이션 정보 요청 간격을 설정한다. 설정후 LocationRequest 객체가 반환되는데, 이 객체를 이후 API에서 사용한다.
     *
     * @param interval 정보 요청 간격. 실제로 반환되는 로케이션 정보는 요청 간격과 동일하지 않을 수 있다.
     */
    private LocationRequest createLocationRequest(int interval) {

        // The request is built once and cached, so later calls return it unchanged and only the
        // first interval passed takes effect; turnOnGPS also reads this cached value.
        if (locationRequest == null) {
            locationRequest = new LocationRequest.Builder(interval)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .build();
        }

        return locationRequest;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 로케이션 제공자를 초기화하고, 로케이션 이벤트 처리기를 추가한다. 처리기는 어댑터형식을 사용하여 단일 메소드만으로 이벤트를 받을 수 있다.
     * onLocationChanged 이후로 넘어온 로케이션 정보가 있으면 처리기를 통해 이벤트를 받아 로케이션 정보를 콜백 리스너로 받는다.
     *
     * @param listener 로케이션 정보를 전달받는다.
     */
    @Override
    public void initializeProvider(LocationProviderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationResult(@NonNull LocationResult locationResult) {
        if (listener != null && locationResult.getLastLocation() != null) {
            // Reads the field once into a local, so the null check and the call use the same
            // listener.
            LocationProviderListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onLocationChanged(locationResult.getLastLocation());
            }
        }
    }

    @Override
    public void removeLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(this);
    }

    /**
     * 설정한 주기로 loaction ppdate 요청한다.
     *
     * @param updateInterval 정보 요청 간격. 실제로 반환되는 로케이션 정보는 요청 간격과 동일하지 않을 수 있다.
     */
    @Override
    public void requestUpdate(int updateInterval) {

        // Without permission the call returns with no error and registers no updates.
        if (!GpsStatusListener.checkHasLocationPermission(context)) {
            return;
        }

        try {
            // Because this object is the callback, onLocationResult runs on locationThread; any
            // exception from registering is printed, not thrown.
            fusedLocationClient.requestLocationUpdates(createLocationRequest(updateInterval), this, locationThread.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 마지막 위치 정보 한번만 조회요청
     */
    @Override
    public void requestUpdateOnce() {

        if (!GpsStatusListener.checkHasLocationPermission(context)) {
            return;
        }

        // The last known location goes, once, to the same listener used for continuous updates
        // when the task completes; a failed task goes to the error listener instead.
        fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                OnErrorListener currentErrorListener = errorListener;
                if (currentErrorListener != null) {
                    Exception e = task.getException();
                    currentErrorListener.onError(e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.ERROR, String.valueOf(e));
                }
                return;
            }
            LocationProviderListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onLocationChanged(task.getResult());
            }
        });
    }

    @Override
    public void setErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * 모든 수신기에서 로케이션 제공자를 중지한다.
     */
    @Override
    public void stop() {

        try {
            // Performs the same removal as removeLocationUpdates, but prints any exception instead
            // of throwing it.
            fusedLocationClient.removeLocationUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void turnOnGPS() {

        // Does nothing unless Play services is available and requestUpdate has already created
        // locationRequest.
        if (Companion.useGooglePlayServiceForTurningOnLocation(context) && (locationRequest != null)) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            final SettingsClient settingsClient = LocationServices.getSettingsClient(context);
            Task<LocationSettingsResponse> responseTask = settingsClient.checkLocationSettings(
                    builder.build());

            responseTask.addOnSuccessListener(locationSettingsResponse -> {
                //Location settings is satisfied. you can initialize location
            });

            responseTask.addOnFailureListener(e -> {
                // The failure is cast to ApiException to read its status code; only
                // RESOLUTION_REQUIRED leads to a broadcast, and other failures are dropped.
                int statusCode = ((ApiException) e).getStatusCode();
                if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        Intent intent = new Intent(SHOW_GPS_ENABLE_DIALOG);
                        intent.putExtra(LOCATION_STATUS, statusCode);
                        // The exception itself travels in the intent so a receiver can start its
                        // resolution, and LocalBroadcastManager keeps the broadcast inside this
                        // app.
                        intent.putExtra(EXTRA_RESOLVABLE, (ResolvableApiException) e);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } catch (Exception ee) { //ignore
                    }
                }
            });
        }
    }

    /**
     * 구글플레이서비스 사용 여부
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns true only when Play services reports SUCCESS for this context.
         */
        private boolean checkPlayServices(Context context) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            if (googleApiAvailability == null) {
                return false;
            }

            int result;
            try {
                result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // An IllegalStateException is replaced with a code other than SUCCESS, so the
                // check returns false instead of throwing.
                result = ConnectionResult.SIGN_IN_FAILED;
            }
            return result == ConnectionResult.SUCCESS;
        }

        public final boolean useGooglePlayServiceForTurningOnLocation(Context context) {
            return checkPlayServices(context);
        }

    }

    public static final Companion Companion = new Companion();
}
