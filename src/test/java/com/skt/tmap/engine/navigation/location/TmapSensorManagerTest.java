/*
 * Tests TmapSensorManager against Robolectric's shadow SensorManager, into which setUp adds one
 * pressure sensor and one game rotation vector sensor. The first test shows that start's flag
 * decides whether rotation is registered besides pressure, that start is ignored while already
 * started, and that stop removes every registration. The second turns saving on with a directory
 * Uri and checks that events update per-sensor values and are written as CSV rows, one file per
 * sensor.
 */
package com.skt.tmap.engine.navigation.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class TmapSensorManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    private Sensor pressure;
    private Sensor rotation;

    /**
     * Sensor has no public constructor, so ShadowSensor builds one of the given type and the
     * shadow gives it a name.
     */
    private static Sensor sensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        return sensor;
    }

    @Before
    public void setUp() {
        pressure = sensor(Sensor.TYPE_PRESSURE, "pressure");
        rotation = sensor(Sensor.TYPE_GAME_ROTATION_VECTOR, "rotation");
        // Added sensors become the ones the shadow SensorManager reports, so the manager can find
        // and register them.
        shadowOf(sensors).addSensor(pressure);
        shadowOf(sensors).addSensor(rotation);
    }

    @Test
    public void startRegistersOnceAndStopUnregisters() {
        // The second test passes true and a directory Uri and gets CSV files; here saving is off
        // and there is no Uri.
        TmapSensorManager manager = new TmapSensorManager(context, false, null);
        // false registers only the pressure sensor.
        manager.start(false);
        assertTrue(shadowOf(sensors).hasListener(manager, pressure));
        assertFalse(shadowOf(sensors).hasListener(manager, rotation));
        manager.start(true); // already started: nothing more is registered
        assertFalse(shadowOf(sensors).hasListener(manager, rotation));
        manager.stop();
        assertFalse(manager.isStarted());
        // With no sensor argument, hasListener looks for this listener on any sensor.
        assertFalse(shadowOf(sensors).hasListener(manager));
        // After stop(), a new start reads its flag afresh, so rotation is registered this time.
        manager.start(true);
        assertTrue(shadowOf(sensors).hasListener(manager, rotation));
    }

    @Test
    public void eventsAreFilteredPerSensorAndSavedAsCsvRows() throws Exception {
        File dir = Files.createTempDirectory("sensor").toFile();
        TmapSensorManager manager = new TmapSensorManager(context, true, Uri.parse(dir.getAbsolutePath()));
        manager.start(true);
        // Two pressure readings, 1000 and 1010, at timestamps 5 and 6; the rotation event follows.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[]{1000f}).setTimestamp(5).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[]{1010f}).setTimestamp(6).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{1f, 2f, 3f}).build());
        // The value equals the mean of the two readings, (1000 + 1010) / 2 = 1005, not the latest
        // reading of 1010.
        assertEquals(1005f, manager.getPressureValue(), 0f);
        // Rotation values come back as they were sent, boxed as one Float per axis.
        assertArrayEquals(new Float[]{1f, 2f, 3f}, manager.getGyroValues());

        // Rows go into a "sensor" subdirectory of the given path; only the end of the file name is
        // matched, since its beginning varies.
        File[] files = new File(dir, "sensor").listFiles((d, name) -> name.endsWith("_sensor_pressure.csv"));
        List<String> rows = Files.readAllLines(files[0].toPath());
        // One row per pressure event; the rotation event is not written into this file.
        assertEquals(2, rows.size());
        // The first row ends with the event's timestamp 5 and the raw reading 1000.0 rather than
        // the averaged value; the row itself is the failure message.
        assertTrue(rows.get(0), rows.get(0).endsWith(",5,0,1,1000.0,"));
    }
}
