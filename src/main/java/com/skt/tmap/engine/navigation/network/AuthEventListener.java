/*
 * The outcome of SDKManager.init's authentication: complete, failed (code, message, detail) or
 * cancelled.
 */
package com.skt.tmap.engine.navigation.network;

public interface AuthEventListener {
    void onComplete();

    void onFailAction(int code, String message, String detail);

    void onCancelAction();
}
