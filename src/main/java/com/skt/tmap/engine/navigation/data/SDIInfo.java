/*
 * Safe-driving information (speed cameras and the like) ahead on the route.
 */
package com.skt.tmap.engine.navigation.data;

public class SDIInfo {
}
