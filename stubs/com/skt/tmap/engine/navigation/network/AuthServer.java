/*
 * Stand-in for the maker's authentication server, which SDKManager.init asks to accept the client
 * id and API key. That server can't be had here; this stand-in refuses every request, so the SDK
 * never passes its licence check.
 */
package com.skt.tmap.engine.navigation.network;

public final class AuthServer {

    public static final int CODE_REFUSED = 401;

    private AuthServer() {
    }

    /** The server's refusal; authenticate returns null only where a request is accepted. */
    public static final class Refusal {
        public final int code;
        public final String message;
        public final String detail;

        Refusal(int code, String message, String detail) {
            this.code = code;
            this.message = message;
            this.detail = detail;
        }
    }

    public static Refusal authenticate(String clientId, String apiKey, String deviceId) {
        return new Refusal(CODE_REFUSED, "AUTH_REFUSED", "the authentication server is not available");
    }
}
