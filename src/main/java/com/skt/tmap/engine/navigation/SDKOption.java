/*
 * Options of the navigation SDK.
 */
package com.skt.tmap.engine.navigation;

import a9.MapTileSource;

/**
 * A holder for the nested InitOption only; the private constructor keeps it from being
 * instantiated. InitOption's fields are package-private and written only through setters, so code
 * outside this package can set them but not read them back. SDKManager.init reads clientID,
 * clientApiKey and clientDeviceId to authenticate. Any field never set keeps its Java default
 * (null, or 0 for the numbers).
 */
public final class SDKOption {

    private SDKOption() {
    }

    /** What SDKManager.init is started with: the client's identity and keys, and the map's setup. */
    public static final class InitOption {
        /**
         * The setters below do no checking: null or any number is stored as given, and a later
         * call overwrites an earlier one.
         */
        String clientServiceName;
        String clientAppVersion;
        short svcType;
        /**
         * Sent to AuthServer.authenticate together with clientApiKey and clientDeviceId; if it is
         * left null, it is still passed as null.
         */
        String clientID;
        String clientApiKey;
        String clientApCode;
        String clientUserKey;
        String clientDeviceKey;
        String clientDeviceId;
        /**
         * Null unless set; VSM is the only constant MapViewType offers.
         */
        MapViewType mapViewType;
        int mapLayerId;
        int mapLinkStackId;
        int mapSdiStackId;
        MapTileSource mapTileSource;

        public void setClientServiceName(String clientServiceName) {
            this.clientServiceName = clientServiceName;
        }

        public void setClientAppVersion(String clientAppVersion) {
            this.clientAppVersion = clientAppVersion;
        }

        public void setSvcType(short svcType) {
            this.svcType = svcType;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setClientApiKey(String clientApiKey) {
            this.clientApiKey = clientApiKey;
        }

        public void setClientApCode(String clientApCode) {
            this.clientApCode = clientApCode;
        }

        public void setClientUserKey(String clientUserKey) {
            this.clientUserKey = clientUserKey;
        }

        public void setClientDeviceKey(String clientDeviceKey) {
            this.clientDeviceKey = clientDeviceKey;
        }

        public void setClientDeviceId(String clientDeviceId) {
            this.clientDeviceId = clientDeviceId;
        }

        public void setMapViewType(MapViewType mapViewType) {
            this.mapViewType = mapViewType;
        }

        public void setMapLayerId(int mapLayerId) {
            this.mapLayerId = mapLayerId;
        }

        public void setMapLinkStackId(int mapLinkStackId) {
            this.mapLinkStackId = mapLinkStackId;
        }

        public void setMapSdiStackId(int mapSdiStackId) {
            this.mapSdiStackId = mapSdiStackId;
        }

        public void setMapTileSource(MapTileSource mapTileSource) {
            this.mapTileSource = mapTileSource;
        }
    }
}
