/*
 * Facts about this device that the SDK sends with its requests.
 */
package com.skt.tmap.engine.navigation.network.util;

import android.content.Context;
import android.provider.Settings;

public final class SystemInfo {

    private SystemInfo() {
    }

    /** The device's Android ID, or an empty string where it has none. */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
