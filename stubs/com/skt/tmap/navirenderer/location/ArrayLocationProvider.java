/*
 * Stand-in for the navigation renderer's location provider (part of the renderer that can't be had
 * here): keeps the last array of locations it was given and the duration to animate through them,
 * for the map's position icon.
 */
package com.skt.tmap.navirenderer.location;

public class ArrayLocationProvider<T> {
    private T[] locations;
    private int animationDuration;

    public synchronized void setLocationData(T[] locations, int animationDuration) {
        this.locations = locations;
        this.animationDuration = animationDuration;
    }

    public synchronized T[] getLocationData() {
        return locations;
    }

    public synchronized int getAnimationDuration() {
        return animationDuration;
    }
}
