/*
 * Collects barometric pressure and, optionally, game rotation vector readings, and smooths each
 * value through a five-sample LowPassFilter. start registers this object with the SensorManager
 * and stop unregisters it. In between, onSensorChanged pushes each event into the filters that
 * match the event's sensor. Callers read the smoothed results from gyroValues and pressureValue.
 */
package com.skt.tmap.engine.navigation.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri

import com.skt.tmap.engine.navigation.util.LowPassFilter

import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TmapSensorManager(context: Context, private val needToSaveLocationData:Boolean, private val saveLocationDirPath: Uri?) : SensorEventListener {
    private val TAG = "TmapSensorManager"
    private val sensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val rotationVectorSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
    private val pressureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)
    /**
     * One filter per axis, fed from values[0], values[1] and values[2] of the rotation vector
     * event.
     */
    private val rotationAngleValues = Array(3) { LowPassFilter(5) }
    private val pressureFilter = LowPassFilter(5)

    /**
     * A new array is built from the current filter outputs on every read, so a caller's copy does
     * not change later.
     */
    val gyroValues: Array<Float>
        get() = arrayOf(
            rotationAngleValues[0].get(),
            rotationAngleValues[1].get(),
            rotationAngleValues[2].get()
        )
    val pressureValue: Float
        get() = pressureFilter.get()

    /**
     * Appends one CSV row per event to a file named by the current hour and the sensor name, in a
     * sensor folder under the directory's string form. The folder is created first if needed. Each
     * row holds wall-clock millis, the event timestamp, accuracy, the value count and then each
     * value, every field followed by a comma. All write errors are caught, so a failed write drops
     * that row, and the file is closed either way.
     */
    private fun saveSensorData(event: SensorEvent?) {
        if (needToSaveLocationData && null != event) {
            val logDir = "$saveLocationDirPath/sensor/"
            val dirFile = File(logDir)

            val now = System.currentTimeMillis()
            val sdf = SimpleDateFormat("yyyyMMdd_HH", Locale.KOREAN)
            val date = Date(now)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }

            try {
                val currentDate = sdf.format(date)
                BufferedWriter(FileWriter(File(logDir + currentDate + "_sensor_" + event.sensor.name + ".csv"), true)).use { writer ->
                    val strBuffer = StringBuffer()
                    strBuffer.append(System.currentTimeMillis()).append(",")
                        .append(event.timestamp).append(",")
                        .append(event.accuracy).append(",")
                        .append(event.values.size).append(",")
                    for (value in event.values) {
                        strBuffer.append(value).append(",")
                    }
                    strBuffer.append("\n")
                    writer.append(strBuffer)
                    writer.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    /**
     * Events are routed by comparing sensor names rather than Sensor objects.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        saveSensorData(event)
        val sensorName = event?.sensor?.name
        if (sensorName == rotationVectorSensor?.name) {
            for (i in rotationAngleValues.indices) {
                rotationAngleValues[i].push(event!!.values[i])
            }
        } else if (sensorName == pressureSensor?.name) {
            pressureFilter.push(event!!.values[0])
        }
    }

    var isStarted = false
        private set

    /**
     * The isStarted guard stops a second call from registering the listener twice. Pressure is
     * always requested, but the rotation vector only when asked for. isStarted becomes true even
     * when neither sensor exists on the device.
     */
    fun start(withRotationVector: Boolean = false) {
        if (!isStarted) {
            sensorManager?.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL)
            if (withRotationVector) {
                sensorManager?.registerListener(
                    this,
                    rotationVectorSensor,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
        }

        isStarted = true
    }

    /**
     * unregisterListener(this) removes this listener from every sensor at once. The filters keep
     * their last values.
     */
    fun stop() {
        isStarted = false
        sensorManager?.unregisterListener(this)
    }
}
