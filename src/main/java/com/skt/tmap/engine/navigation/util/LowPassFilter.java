/*
 * Smooths a series of values: get returns the mean of the last size values pushed.
 */
package com.skt.tmap.engine.navigation.util;

import java.util.ArrayDeque;

public class LowPassFilter {

    private final int size;
    private final ArrayDeque<Float> values = new ArrayDeque<>();
    private float sum;

    public LowPassFilter(int size) {
        this.size = size;
    }

    public void push(float value) {
        values.addLast(value);
        sum += value;
        if (values.size() > size) {
            sum -= values.removeFirst();
        }
    }

    public float get() {
        return values.isEmpty() ? 0f : sum / values.size();
    }
}
