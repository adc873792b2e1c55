/*
 * Whether the location permissions the manifest asks for are granted (fine or coarse location).
 */
package app.util;

import android.content.Context;

import com.skt.tmap.engine.navigation.location.GpsStatusListener;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean hasPermissions(Context context) {
        return context != null && GpsStatusListener.checkHasLocationPermission(context);
    }

    public static boolean isGranted(Context context) {
        return hasPermissions(context);
    }
}
