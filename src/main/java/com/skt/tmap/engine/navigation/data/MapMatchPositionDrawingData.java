/*
 * One map-matched position of a batch the engine hands to the map: where it is, its heading and
 * accuracy, its index in the batch, the route it lies on and the interval between positions.
 */
package com.skt.tmap.engine.navigation.data;

public class MapMatchPositionDrawingData {
    public double longitude;
    public double latitude;
    public float angle;
    public float accuracy;
    public int index;
    public int tvasId;
    public int intervalMilliseconds;
}
