/*
 * Location permission checks of the GPS providers.
 */
package com.skt.tmap.engine.navigation.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GpsStatusListener {

    private GpsStatusListener() {
    }

    /** True when fine or coarse location is granted. */
    public static boolean checkHasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
