/*
 * An example host: a FragmentActivity with a Material theme that initializes the SDK with the keys
 * of its settings (the system properties tmap.clientId, tmap.apiKey, tmap.userKey and
 * tmap.deviceKey) and shows the SDK's navigation fragment. It records what the SDK reported.
 */
package example;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.cyrifen.tmap.tmapsdk.ui.util.TmapUISDK;

import java.util.ArrayList;
import java.util.List;

public class ExampleActivity extends FragmentActivity {

    static final int CONTAINER_ID = 0x7f0a0001;
    final List<String> reported = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);

        TmapUISDK.initialize(this,
                System.getProperty("tmap.clientId", ""),
                System.getProperty("tmap.apiKey", ""),
                System.getProperty("tmap.userKey", ""),
                System.getProperty("tmap.deviceKey", ""),
                (code, message) -> reported.add("onResult " + code + " " + message));
        getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, TmapUISDK.getFragment()).commitNow();
    }

    @Override
    protected void onDestroy() {
        TmapUISDK.finish();
        super.onDestroy();
    }
}
