/*
 * Where the map's tiles come from; the SDK passes the default source to SDKOption.
 */
package a9;

public final class MapTileSource {
}
