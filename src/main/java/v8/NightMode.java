/*
 * The map's night mode setting (saved under feature.useMapNightMode): by sunrise and sunset at the
 * current position, or always day or night.
 */
package v8;

public enum NightMode {
    AUTO,
    DAY,
    NIGHT
}
