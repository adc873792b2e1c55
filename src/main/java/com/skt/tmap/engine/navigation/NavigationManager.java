/*
 * Where positions meet the route-guidance engine: it keeps the drive mode and the engine, and
 * onLocationChanged keeps the current position and hands each update to the registered
 * TmapLocationListeners.
 */
package com.skt.tmap.engine.navigation;

import android.location.Location;

import com.skt.tmap.engine.navigation.data.DriveMode;
import com.skt.tmap.engine.navigation.data.RGData;
import com.skt.tmap.engine.navigation.location.TmapLocationListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A lazily created process-wide singleton whose setters and getters take no lock, so the drive
 * mode, engine and position are plain shared fields. Positions come in through onLocationChanged,
 * which TmapLocationManager calls for each fix it accepts. The drive mode matters only when
 * TmapLocationManager.start picks its provider. Listeners registered here, directly or through
 * SDKManager, are called on whatever thread delivers the fix.
 */
public final class NavigationManager {

    private static NavigationManager instance;

    /**
     * Dispatch iterates a snapshot, so listeners may add or remove themselves during a call
     * without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<TmapLocationListener> locationListeners = new CopyOnWriteArrayList<>();
    /**
     * Set it before TmapLocationManager.start: start wraps the fused provider in the auto-drive
     * one only when this is not NONE, and it returns early once a provider exists.
     */
    private DriveMode driveMode = DriveMode.NONE;
    private TmapNavigationEngineInterface tmapNavigationEngineInterface = new RouteGuidanceEngine();
    /**
     * Null until the first update; SDKManager.getCurrentPosition then falls back to the location
     * layer's position.
     */
    private Location currentPosition;

    private NavigationManager() {
    }

    public static synchronized NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    public DriveMode getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(DriveMode driveMode) {
        this.driveMode = driveMode;
    }

    public TmapNavigationEngineInterface getTmapNavigationEngineInterface() {
        return tmapNavigationEngineInterface;
    }

    public void setTmapNavigationEngineInterface(TmapNavigationEngineInterface engine) {
        this.tmapNavigationEngineInterface = engine;
    }

    public Location getCurrentPosition() {
        return currentPosition;
    }

    public void addLocationListener(TmapLocationListener listener) {
        // Uses equals, so registering the same listener twice still yields one call per update.
        locationListeners.addIfAbsent(listener);
    }

    public void removeLocationListener(TmapLocationListener listener) {
        locationListeners.remove(listener);
    }

    public void onLocationChanged(Location location, RGData rgData, int status, int curRoadCode, int rgLinkID, boolean isNight) {
        // Stored before the loop so a listener calling getCurrentPosition sees this fix; if a
        // listener throws, the later ones miss the update.
        currentPosition = location;
        for (TmapLocationListener listener : locationListeners) {
            listener.onLocationChanged(location, rgData, status, curRoadCode, rgLinkID, isNight);
        }
    }
}
