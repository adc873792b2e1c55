/*
 * The map's font size setting (saved under feature.mapFontSize); captionScale is the POI caption
 * scale in percent.
 */
package settings;

public enum FontSize {
    SMALL(85),
    NORMAL(100),
    LARGE(120);

    private final int captionScale;

    FontSize(int captionScale) {
        this.captionScale = captionScale;
    }

    public float captionScale() {
        return captionScale;
    }
}
