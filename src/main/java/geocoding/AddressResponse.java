/*
 * An address lookup's answer as the online service sends it (JSON, read with Gson): the road-name
 * and the lot-number address. prepare trims both and lets each stand in for the other when it is
 * missing.
 */
package geocoding;

public final class AddressResponse {
    public String roadAddress;
    public String jibunAddress;

    public void prepare() {
        roadAddress = roadAddress == null ? null : roadAddress.trim();
        jibunAddress = jibunAddress == null ? null : jibunAddress.trim();
        if (roadAddress == null || roadAddress.isEmpty()) {
            roadAddress = jibunAddress;
        }
        if (jibunAddress == null || jibunAddress.isEmpty()) {
            jibunAddress = roadAddress;
        }
    }
}
