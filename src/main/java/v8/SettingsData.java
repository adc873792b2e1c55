/*
 * The display settings read from the saved user settings when the SDK is initialized; the last
 * one read is the current one.
 */
package v8;

import settings.AddressDisplayType;
import settings.FontSize;

public final class SettingsData {
    private static SettingsData current;

    public final FontSize fontSize;
    public final AddressDisplayType addressDisplayType;
    public final NightMode nightMode;
    public final boolean useScaleMap;
    public final boolean trafficInfoDisplayAlways;
    public final boolean closedPopupState;

    public SettingsData(FontSize fontSize, AddressDisplayType addressDisplayType, NightMode nightMode,
                        boolean useScaleMap, boolean trafficInfoDisplayAlways, boolean closedPopupState) {
        this.fontSize = fontSize;
        this.addressDisplayType = addressDisplayType;
        this.nightMode = nightMode;
        this.useScaleMap = useScaleMap;
        this.trafficInfoDisplayAlways = trafficInfoDisplayAlways;
        this.closedPopupState = closedPopupState;
        current = this;
    }

    public static SettingsData getCurrent() {
        return current;
    }
}
