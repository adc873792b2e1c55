/*
 * Receives the errors of a LocationProviderInterface.
 */
package com.skt.tmap.engine.navigation.location;

public interface OnErrorListener {
    void onError(int code, String message);
}
