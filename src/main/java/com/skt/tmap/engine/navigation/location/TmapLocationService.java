/*
 * Android Service that clients start and bind to so that location work can run as a foreground
 * service. onStartCommand reads a notification id and a notification from the start intent and
 * promotes the service to foreground, passing the location service type on Android Q and later.
 * Bound clients get a binder whose getService returns this instance, so they can call
 * setForegroundService directly.
 */
package com.skt.tmap.engine.navigation.location;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.skt.tmap.engine.navigation.util.TmapNavigationLog;

public final class TmapLocationService extends Service {

    public static final String TAG = "TmapLocationService";
    public static final Companion Companion = new Companion();
    private final TmapLocationServiceBinder locationServiceBinder = new TmapLocationServiceBinder();
    private int notificationId = 0;
    private Notification notification = null;

    public Notification getNotification() {
        return this.notification;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        TmapNavigationLog.d(TAG, "onBind");
        return this.locationServiceBinder;
    }

    @Override
    public void onCreate() {
        TmapNavigationLog.d(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        TmapNavigationLog.d(TAG, "onDestroy");
        // Removes the notification as the service leaves the foreground state.
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TmapNavigationLog.d(TAG, "onStartCommand");

        // A null intent or missing extras fall back to id 0 and no notification; the extra keys
        // are notificationId and notification.
        this.notificationId = intent != null ? intent.getIntExtra("notificationId", 0) : 0;
        this.notification = intent != null ? (Notification) intent.getParcelableExtra("notification") : null;

        try {
            // From Q onward the location foreground type is passed, and the call is skipped with
            // an error log when no notification was supplied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (notification != null) {
                    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                } else {
                    TmapNavigationLog.e(TAG, "notification is null! can't start FGS");
                }
            } else {
                startForeground(notificationId, notification);
            }
        } catch (Exception e) {
            // A failure to enter the foreground is only logged, and the method still returns
            // normally.
            TmapNavigationLog.e(TAG, "Exception in startForeground!!! - " + e);
        }

        // The system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TmapNavigationLog.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Uses the given values without storing them in notificationId or notification, so the getters
     * keep returning what onStartCommand or the setters last set.
     */
    public void setForegroundService(int notificationId, Notification notification) {

        TmapNavigationLog.d(TAG, "setForegroundService");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(notificationId, notification);
        }
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public final class TmapLocationServiceBinder extends Binder {
        public final TmapLocationService getService() {
            return TmapLocationService.this;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
