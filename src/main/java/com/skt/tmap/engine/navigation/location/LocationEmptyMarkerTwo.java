/*
 * Empty final class with no fields or methods, so it holds no state or behavior.
 */
package com.skt.tmap.engine.navigation.location;

public final class LocationEmptyMarkerTwo {
}
