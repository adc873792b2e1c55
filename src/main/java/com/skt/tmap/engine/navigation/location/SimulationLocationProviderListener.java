/*
 * Receives each simulated fix together with the route guidance it was made from.
 */
package com.skt.tmap.engine.navigation.location;

import android.location.Location;

import com.skt.tmap.engine.navigation.data.RGData;

public interface SimulationLocationProviderListener {
    void putLocationForSimulation(Location location, RGData rgData);
}
