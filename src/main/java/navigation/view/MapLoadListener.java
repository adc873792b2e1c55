/*
 * Recentres its map view once the map engine reports loading complete; initMapView attaches one to
 * each new map view.
 */
package navigation.view;

import app.map.view.NaviMapView;

import com.skt.tmap.vsm.map.MapEngine;

public final class MapLoadListener implements MapEngine.OnMapLoadedListener {
    public final NaviMapView mapView;

    public MapLoadListener(NaviMapView mapView) {
        this.mapView = mapView;
    }

    @Override // com.skt.tmap.vsm.map.MapEngine.OnMapLoadedListener
    public void onMapLoadComplete() {
        this.mapView.adjustScreenCenter();
    }

    /**
     * A failed load is ignored, which leaves the centre unchanged.
     */
    @Override // com.skt.tmap.vsm.map.MapEngine.OnMapLoadedListener
    public void onMapLoadFail() {
    }
}
