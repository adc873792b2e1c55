/*
 * The navigation engine's log: debug and error lines under a tag.
 */
package com.skt.tmap.engine.navigation.util;

import android.util.Log;

public final class TmapNavigationLog {

    private TmapNavigationLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
