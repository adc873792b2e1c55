/*
 * Robolectric tests of TmapUISDK's static initialize and finish calls. Without fine-location
 * permission, initialize is expected to report -1 and start nothing; with it, settings are read
 * from shared preferences, the engine starts and a map instance exists. The engine's success is
 * delivered after the main looper idles and then ends in a refused licence, reported as -3, while
 * engine errors come back as -4 with their message. finish is expected to clear the engine's
 * loaders and state, drop the map, and let the next getFragment call build a new fragment.
 */
package com.cyrifen.tmap.tmapsdk.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.skt.tmap.engine.navigation.location.TmapLocationManager;
import com.skt.tmap.vsm.map.VSMMap;
import java.util.ArrayList;
import java.util.List;
import navigation.view.NavigationFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import settings.FontSize;
import v8.NightMode;
import v8.SettingsData;

@RunWith(RobolectricTestRunner.class)
public class TmapUISDKTest {

    private final List<String> results = new ArrayList<>();
    /**
     * Each report is recorded as its code and message, so results can be compared as whole
     * strings.
     */
    private final TmapUISDK.InitializeListener listener = (code, message) -> results.add(code + " " + message);

    private FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TmapUISDK.finish();
    }

    @Test
    public void withoutPermissionNothingStarts() {
        // Kept to show that a refused initialize leaves the engine instance unchanged.
        TmapUiEngine before = TmapUiEngine.instance;
        TmapUISDK.initialize(activity(), "client", "key", "user", "device", listener);
        assertEquals(List.of("-1 NO PERMISSION"), results);
        assertNull(VSMMap.getInstance());
        assertSame(before, TmapUiEngine.instance);
    }

    @Test
    public void withPermissionTheEngineStartsAndTheLicenceServerRefuses() throws Exception {
        // Fine location must be granted on the application, as that is what initialize checks
        // before starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Stored before initialize so the check of SettingsData can show they were read into LARGE
        // font, NIGHT mode and no scale map.
        RuntimeEnvironment.getApplication().getSharedPreferences("user.settings.info", 0).edit()
                .putString("feature.mapFontSize", "LARGE").putString("feature.useMapNightMode", "NIGHT")
                .putBoolean("feature.useScaleMap", false).commit();

        TmapUISDK.initialize(activity(), "client", "key", "user", "device", listener);
        // clientId is private and static, so reflection is the only way to check it was stored.
        java.lang.reflect.Field clientId = TmapUISDK.class.getDeclaredField("clientId");
        clientId.setAccessible(true);
        assertEquals("client", clientId.get(null));
        SettingsData settings = SettingsData.getCurrent();
        assertEquals(FontSize.LARGE, settings.fontSize);
        assertEquals(NightMode.NIGHT, settings.nightMode);
        assertFalse(settings.useScaleMap);
        assertEquals(TmapUiEngine.STATE_STARTED, TmapUiEngine.instance.getState());
        assertNotNull(VSMMap.getInstance());

        // the engine's success reaches startSdk, which hands over to SDKManager.init
        TmapUiEngine.EngineListener engineListener = TmapUiEngine.instance.callback.listener;
        // Running the posted work delivers the engine's success, which hands over to
        // SDKManager.init and ends in AUTH_REFUSED.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TmapUiEngine.instance.callback.listener);
        assertFalse(TmapUISDK.isInitialized());
        assertNull(TmapLocationManager.getInstance().getLocationProvider());
        assertEquals(List.of("-3 AUTH_REFUSED"), results);

        // an engine that fails to start reports through the same listener
        engineListener.onError(TmapUiEngine.ERROR_VSM_INIT_FAIL, "can't read theme_day.json");
        assertEquals("-4 can't read theme_day.json", results.get(1));
    }

    @Test
    public void finishTearsDownAndTheNextFragmentIsNew() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TmapUISDK.initialize(activity(), "client", "key", "user", "device", listener);
        NavigationFragment fragment = TmapUISDK.getFragment();
        // getFragment returns the same fragment until finish runs.
        assertSame(fragment, TmapUISDK.getFragment());
        TmapUiEngine engine = TmapUiEngine.instance;

        TmapUISDK.finish();
        assertNull(engine.resourceLoader);
        assertNull(engine.configurationLoader);
        assertEquals(TmapUiEngine.STATE_NONE, engine.getState());
        assertNull(VSMMap.getInstance());
        assertNotSame(fragment, TmapUISDK.getFragment());
    }
}
