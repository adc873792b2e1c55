/*
 * Sets up the EDC data channel (TmapUISDK.observableEDCData) when the SDK is initialized: it
 * starts empty.
 */
package v8;

import android.app.Activity;
import android.os.Bundle;

import com.cyrifen.tmap.tmapsdk.ui.util.TmapUISDK;

public final class EdcInitializer {

    private EdcInitializer() {
    }

    public static void initialize(Activity activity) {
        TmapUISDK.observableEDCData.setValue(new Bundle());
    }
}
