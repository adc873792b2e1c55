/*
 * Keeps the last size values added and gives their mean. checkOutLier tells whether a value lies
 * more than three standard deviations from that mean, once at least three values are kept.
 */
package com.skt.tmap.engine.navigation.util;

import java.util.ArrayDeque;

public class AverageQueue {

    private final int size;
    private final ArrayDeque<Float> values = new ArrayDeque<>();

    public AverageQueue(int size) {
        this.size = size;
    }

    public void add(float value) {
        values.addLast(value);
        if (values.size() > size) {
            values.removeFirst();
        }
    }

    public float average() {
        if (values.isEmpty()) {
            return 0f;
        }
        float sum = 0f;
        for (float v : values) {
            sum += v;
        }
        return sum / values.size();
    }

    public boolean checkOutLier(float value) {
        if (values.size() < 3) {
            return false;
        }
        float mean = average();
        float squares = 0f;
        for (float v : values) {
            squares += (v - mean) * (v - mean);
        }
        double deviation = Math.sqrt(squares / values.size());
        return Math.abs(value - mean) > 3 * deviation;
    }
}
