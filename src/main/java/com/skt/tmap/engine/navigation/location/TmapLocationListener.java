/*
 * Receives each position the navigation engine takes, with its route guidance (null outside a
 * simulated drive), status, road code, link id and whether it is night there.
 */
package com.skt.tmap.engine.navigation.location;

import android.location.Location;

import com.skt.tmap.engine.navigation.data.RGData;

public interface TmapLocationListener {
    void onLocationChanged(Location location, RGData rgData, int status, int curRoadCode, int rgLinkID, boolean isNight);
}
