/*
 * The address text of a lookup: the road-name address when road is set, the lot-number one
 * otherwise, and empty without an answer.
 */
package util;

import geocoding.AddressResponse;

public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static String format(AddressResponse response, boolean road) {
        String address = response == null ? null : road ? response.roadAddress : response.jibunAddress;
        return address == null ? "" : address;
    }
}
