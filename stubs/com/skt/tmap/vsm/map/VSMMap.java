/*
 * Stand-in for the VSM map renderer's process-wide map instance (part of the renderer that can't
 * be had here): created from a context, removed when the SDK finishes, and handing out ids of the
 * layers the engine adds to it.
 */
package com.skt.tmap.vsm.map;

import android.content.Context;

public final class VSMMap {
    private static VSMMap instance;
    private final Context context;
    private int lastLayerId;

    private VSMMap(Context context) {
        this.context = context;
    }

    public static synchronized VSMMap createInstance(Context context) {
        instance = new VSMMap(context);
        return instance;
    }

    public static synchronized VSMMap getInstance() {
        return instance;
    }

    public static synchronized void removeInstance() {
        instance = null;
    }

    public Context getContext() {
        return context;
    }

    public synchronized int createLayer() {
        return ++lastLayerId;
    }
}
