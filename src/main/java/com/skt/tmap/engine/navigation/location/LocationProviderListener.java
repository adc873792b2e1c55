/*
 * Receives each fix a LocationProviderInterface delivers.
 */
package com.skt.tmap.engine.navigation.location;

import android.location.Location;

public interface LocationProviderListener {
    void onLocationChanged(Location location);
}
