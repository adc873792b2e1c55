/*
 * Stand-in for the VSM map renderer's location manager (part of the renderer that can't be had
 * here): the provider whose locations the position icon follows, and that icon.
 */
package com.skt.tmap.vsm.map;

import com.skt.tmap.navirenderer.location.ArrayLocationProvider;
import com.skt.tmap.vsm.map.marker.MarkerImage;

public final class VSMLocationManager {
    private ArrayLocationProvider<?> locationProvider;
    private final LocationComponent locationComponent = new LocationComponent();

    public ArrayLocationProvider<?> getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(ArrayLocationProvider<?> locationProvider) {
        this.locationProvider = locationProvider;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /** The position icon: its images, size and visibility. */
    public static final class LocationComponent {
        private MarkerImage icon;
        private float iconWidth;
        private boolean iconVisible;

        public void setIcon(MarkerImage icon, MarkerImage shadow) {
            this.icon = icon;
        }

        public MarkerImage getIcon() {
            return icon;
        }

        public void setIconSize(float width, float height) {
            this.iconWidth = width;
        }

        public float getIconWidth() {
            return iconWidth;
        }

        public void setIconVisible(boolean visible) {
            this.iconVisible = visible;
        }

        public boolean isIconVisible() {
            return iconVisible;
        }
    }
}
