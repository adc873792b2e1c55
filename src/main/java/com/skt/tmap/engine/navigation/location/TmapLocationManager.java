/*
 * Where the location providers meet: start runs the fused provider (wrapped in an
 * AutoDriveLocationProvider in the auto-drive mode) on its own thread, keeps currentLocation from
 * the fixes LocationReliabilityChecker accepts and hands each to NavigationManager. Simulated
 * fixes arrive through the simulation listener, with the guidance they were made from.
 */
package com.skt.tmap.engine.navigation.location;

import android.content.Context;
import android.location.Location;
import android.os.HandlerThread;

import com.skt.tmap.engine.navigation.NavigationManager;
import com.skt.tmap.engine.navigation.data.DriveMode;
import com.skt.tmap.engine.navigation.data.RGData;
import com.skt.tmap.engine.navigation.location.sunrisesunset.SunriseLocation;

import static com.skt.tmap.engine.navigation.util.LocationExtensionsKt.isAutoDriveLocation;

public final class TmapLocationManager implements LocationProviderListener, SimulationLocationProviderListener {

    /** Interval of the updates requested from the provider, in ms. */
    public static final int UPDATE_INTERVAL = 1000;

    private static TmapLocationManager instance;

    private LocationReliabilityChecker reliabilityChecker;
    private Location currentLocation = new Location("");
    private LocationProviderInterface locationProvider;
    private HandlerThread locationThread;

    private TmapLocationManager() {
    }

    public static synchronized TmapLocationManager getInstance() {
        if (instance == null) {
            instance = new TmapLocationManager();
        }
        return instance;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    /** The provider in use: the fused one, or the auto-drive one around it. Null until started. */
    public LocationProviderInterface getLocationProvider() {
        return locationProvider;
    }

    public synchronized void start(Context context) {
        if (locationProvider != null) {
            return;
        }
        reliabilityChecker = new LocationReliabilityChecker();
        locationThread = new HandlerThread("TmapLocationManager");
        locationThread.start();
        LocationProviderInterface provider = new FusedLocationProvider(context, locationThread);
        if (NavigationManager.getInstance().getDriveMode() != DriveMode.NONE) {
            AutoDriveLocationProvider autoDrive = new AutoDriveLocationProvider(context, provider);
            autoDrive.setSimulationListener(this);
            provider = autoDrive;
        }
        locationProvider = provider;
        provider.initializeProvider(this);
        provider.requestUpdate(UPDATE_INTERVAL);
        provider.turnOnGPS();
    }

    public synchronized void stop() {
        if (locationProvider != null) {
            locationProvider.stop();
            locationProvider = null;
        }
        if (locationThread != null) {
            locationThread.quitSafely();
            locationThread = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Simulated fixes come with their guidance through putLocationForSimulation.
        if (location != null && !isAutoDriveLocation(location)) {
            accept(location, null);
        }
    }

    @Override
    public void putLocationForSimulation(Location location, RGData rgData) {
        accept(location, rgData);
    }

    private void accept(Location location, RGData rgData) {
        if (!reliabilityChecker.isReliableLocation(location, false, -1f)) {
            return;
        }
        currentLocation = location;
        NavigationManager.getInstance().onLocationChanged(location, rgData, 2, 4, 0, SunriseLocation.isNight(location));
    }
}
