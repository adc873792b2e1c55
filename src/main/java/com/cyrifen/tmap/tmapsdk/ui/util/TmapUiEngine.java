/*
 * Starts what the SDK's map needs before the SDK itself: start loads the map's theme resources
 * (resourceLoader), then its configuration, the layers of the map instance (configurationLoader),
 * and tells the callback's listener on handler whether it succeeded. The state is process-wide:
 * 0 no map instance, 1 a map instance but not started, 2 loading resources, 3 loading the
 * configuration, 4 started; finish sets it back to 0.
 */
package com.cyrifen.tmap.tmapsdk.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.skt.tmap.vsm.map.VSMMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class TmapUiEngine {

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING_RESOURCES = 2;
    public static final int STATE_LOADING_CONFIGURATION = 3;
    public static final int STATE_STARTED = 4;
    /** Code of onError when the map's resources can't be loaded (TmapUISDK's ERROR_VSM_INIT_FAIL). */
    public static final int ERROR_VSM_INIT_FAIL = -4;

    public static TmapUiEngine instance;
    private static int state = STATE_NONE;

    public final Context mapContext;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Callback callback = new Callback(null, null);
    public ResourceLoader resourceLoader;
    public ConfigurationLoader configurationLoader;
    public int mapLayerId;
    public int mapLinkStackId;
    public int mapSdiStackId;

    public TmapUiEngine(Activity activity) {
        this.mapContext = activity.getApplicationContext();
        this.resourceLoader = new ResourceLoader(mapContext);
        this.configurationLoader = new ConfigurationLoader();
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        state = newState;
    }

    public interface EngineListener {
        void onSuccess();

        void onError(int code, String message);
    }

    /** Who is told how start went: the listener, for the activity that initialized the SDK. */
    public static final class Callback {
        public final WeakReference<Activity> activity;
        public final EngineListener listener;

        public Callback(Activity activity, EngineListener listener) {
            this.activity = new WeakReference<>(activity);
            this.listener = listener;
        }
    }

    public void start() {
        setState(STATE_LOADING_RESOURCES);
        String error = resourceLoader.load();
        if (error != null) {
            setState(STATE_READY);
            handler.post(() -> {
                EngineListener listener = callback.listener;
                if (listener != null) {
                    listener.onError(ERROR_VSM_INIT_FAIL, error);
                }
            });
            return;
        }
        setState(STATE_LOADING_CONFIGURATION);
        configurationLoader.load(this);
        setState(STATE_STARTED);
        handler.post(() -> {
            EngineListener listener = callback.listener;
            if (listener != null) {
                listener.onSuccess();
            }
        });
    }

    /** Reads the map's object themes from the assets. */
    public static final class ResourceLoader {
        static final String[] THEMES = {"theme_day.json", "theme_night.json", "theme_navi_day.json", "theme_navi_night.json"};
        private final Context context;
        final Map<String, byte[]> themes = new HashMap<>();

        ResourceLoader(Context context) {
            this.context = context;
        }

        /** Returns null when every theme was read, and what went wrong otherwise. */
        String load() {
            for (String name : THEMES) {
                try (InputStream in = context.getAssets().open(name)) {
                    themes.put(name, in.readAllBytes());
                } catch (IOException e) {
                    return "can't read " + name;
                }
            }
            return null;
        }

        public void destroy() {
            themes.clear();
        }
    }

    /** Sets up the map instance's layers for the engine: the map, link stack and SDI stack. */
    public static final class ConfigurationLoader {
        private VSMMap map;

        void load(TmapUiEngine engine) {
            map = VSMMap.getInstance();
            if (map == null) {
                map = VSMMap.createInstance(engine.mapContext);
            }
            engine.mapLayerId = map.createLayer();
            engine.mapLinkStackId = map.createLayer();
            engine.mapSdiStackId = map.createLayer();
        }

        public void destroy() {
            map = null;
        }
    }
}
