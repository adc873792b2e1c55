/*
 * The map renderer a map view is drawn by.
 */
package com.skt.tmap.engine.navigation;

public enum MapViewType {
    VSM
}
