/*
 * How addresses are shown (saved under feature.addressDisplayType): road-name or lot-number.
 */
package settings;

public enum AddressDisplayType {
    ROAD,
    JIBUN
}
