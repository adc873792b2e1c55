/*
 * Stand-in for the VSM map renderer's address lookups (part of the renderer that can't be had
 * here). The online lookup needs the maker's map server and the offline one its map data, neither
 * of which is here, so both find no address.
 */
package com.skt.tmap.vsm.coordinates;

public final class VSMCoordinates {

    private VSMCoordinates() {
    }

    public static String getAddressOnlineHttps(double longitude, double latitude) {
        return null;
    }

    public static String getAddressOffline(double longitude, double latitude) {
        return null;
    }
}
