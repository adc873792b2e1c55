/*
 * Day or night for the map, from the saved feature.useMapNightMode setting: AUTO follows sunrise
 * and sunset at the SDK's current position. IconScale gives the POI icon scale, in percent, for
 * each font size.
 */
package app.util;

import android.content.Context;
import android.location.Location;

import com.skt.tmap.engine.navigation.SDKManager;
import com.skt.tmap.engine.navigation.location.sunrisesunset.SunriseLocation;

import v8.NightMode;

public final class ThemeProvider {

    public enum IconScale {
        SMALL(90),
        NORMAL(100),
        LARGE(115);

        private final int scale;

        IconScale(int scale) {
            this.scale = scale;
        }

        public float getScale() {
            return scale;
        }
    }

    private ThemeProvider() {
    }

    public static boolean isNightMode(Context context) {
        String saved = context.getSharedPreferences("user.settings.info", Context.MODE_PRIVATE)
                .getString("feature.useMapNightMode", NightMode.AUTO.toString());
        switch (NightMode.valueOf(saved)) {
            case DAY:
                return false;
            case NIGHT:
                return true;
            default:
                Location now = new Location(SDKManager.Companion.getInstance().getCurrentPosition());
                now.setTime(System.currentTimeMillis());
                return SunriseLocation.isNight(now);
        }
    }

    /** Whether the map objects take their night theme. */
    public static boolean getObjectTheme(Context context) {
        return isNightMode(context);
    }
}
