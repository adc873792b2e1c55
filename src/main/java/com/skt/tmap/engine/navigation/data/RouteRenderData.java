/*
 * The encoded route line of one route, as the map draws it.
 */
package com.skt.tmap.engine.navigation.data;

import java.nio.ByteBuffer;

public class RouteRenderData {
    private final ByteBuffer buffer;

    public RouteRenderData(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
