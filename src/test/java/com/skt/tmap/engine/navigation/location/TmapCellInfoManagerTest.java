package com.skt.tmap.engine.navigation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

@RunWith(RobolectricTestRunner.class)
public class TmapCellInfoManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    @Test
    public void cellsOfEachRadioAreWrappedOnlyWithPermission() {
        shadowOf(telephony).setAllCellInfo(List.of(
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setPci(123).setTac(4567).setEarfcn(1850).build())
                        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setTimingAdvance(3).build()).build(),
                CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(11).setLac(22).build()).build(),
                CellInfoWcdmaBuilder.newBuilder().setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setPsc(7).setLac(8).setUarfcn(9).build()).build(),
                CellInfoNrBuilder.newBuilder().build()));
        TmapCellInfoManager manager = new TmapCellInfoManager(app);
        assertTrue(manager.getAllCellInfo().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(manager.getAllCellInfo().isEmpty()); // Android 10 on needs fine location
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<TmapCellInfoManager.CellInfo> cells = manager.getAllCellInfo();
        assertEquals(TmapCellInfoManager.CellInfo.CellType.LTE, cells.get(0).getType());
        Map<String, String> lte = cells.get(0).toMap();
        assertEquals(6, lte.size());
        assertEquals("123", lte.get("pci"));
        assertEquals("4567", lte.get("tac"));
        assertEquals("1850", lte.get("fcn"));
        assertEquals("true", lte.get("isRegistered"));
        assertEquals("3", lte.get("timingAdvance"));
        assertEquals(TmapCellInfoManager.CellInfo.CellType.GSM, cells.get(1).getType());
        assertEquals("11", cells.get(1).toMap().get("pci"));
        assertEquals(TmapCellInfoManager.CellInfo.CellType.WCDMA, cells.get(2).getType());
        assertEquals("9", cells.get(2).toMap().get("fcn"));
        assertEquals(TmapCellInfoManager.CellInfo.CellType._5G, cells.get(3).getType());
        assertEquals(3, cells.get(3).toMap().size());
    }

    @Test
    public void oneSignalStrengthListenerAtATime() {
        List<String> heard = new ArrayList<>();
        TmapCellInfoManager manager = new TmapCellInfoManager(app);
        manager.setListener(listener("first", heard));
        manager.setListener(listener("second", heard));
        shadowOf(telephony).setSignalStrength(new SignalStrength());
        assertEquals(List.of("second"), heard);
    }

    private static PhoneStateListener listener(String name, List<String> heard) {
        return new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                heard.add(name);
            }
        };
    }
}
