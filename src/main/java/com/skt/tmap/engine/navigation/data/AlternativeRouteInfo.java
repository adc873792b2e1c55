/*
 * An alternative route the engine offers beside the current one.
 */
package com.skt.tmap.engine.navigation.data;

public class AlternativeRouteInfo {
}
