/*
 * Route guidance at one position: where it is (latitude, longitude), its heading in degrees and
 * speed in km/h, the distance left to the goal in metres and the guidance status.
 */
package com.skt.tmap.engine.navigation.data;

public class RGData {
    public static final int RG_STATUS_DRIVING = 1;
    public static final int RG_STATUS_ARRIVED = 2;

    public double vpPosPointLat;
    public double vpPosPointLon;
    public float nPosAngle;
    public int nPosSpeed;
    public int nTotalDist;
    public int eRgStatus;
}
