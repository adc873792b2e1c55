/*
 * Simulates driving along the current route by asking the navigation engine for simulated guidance
 * positions on a timer and turning each one into a Location for the registered listener.
 * requestUpdate schedules a single TimerTask that calls getLocation with the current
 * simulationCode and then schedules the next task only while the status is still Play, so pause,
 * stop, requestUpdateOnce and reset end the chain by changing the status. The skip, ratio and
 * speed setters only change fields that the next tick reads. When the drive mode is NONE, each
 * tick passes on the last fix captured from the wrapped real provider instead.
 */
package com.skt.tmap.engine.navigation.location

import android.content.Context
import android.location.Location

import com.skt.tmap.engine.navigation.NavigationManager
import com.skt.tmap.engine.navigation.data.DriveMode
import com.skt.tmap.engine.navigation.data.RGData
import com.skt.tmap.engine.navigation.location.sunrisesunset.SunriseLocation
import com.skt.tmap.engine.navigation.util.TmapNavigationLog

import java.util.Timer
import java.util.TimerTask

/**
 * realLocationProvider is used only to keep its most recent fix in realLocation, which is used
 * when no simulated drive is active.
 */
class AutoDriveLocationProvider(private val context: Context, private val realLocationProvider: LocationProviderInterface) : LocationProviderInterface {

    companion object {
        val NAME = "AutoDriveLocationProvider"
    }

    private val TAG = NAME

    /**
     * Only Play lets a finished tick schedule the next one; every other status ends the timer
     * chain after the current tick.
     */
    enum class AutodriveLocationProviderStatus{
        Na, // 처음 등록 X, reset(외부) 호출
        Play,
        Paused,
        Stop,
    }

    /**
     * value is the integer sent to getSimulationRouteGuidance; after every successful tick
     * getLocation sets the code back to NextStep (or First when looping), so skip and Position
     * codes act for a single tick.
     */
    enum class SimulationCode(val value: Int) {
        Start(0),
        First(1),
        PreviousGuidePoint(2),
        NextStep(3),
        NextGuidePoint(4),
        Position(5);
    }

    /**
     * Base speed sent to the engine after scaling by speedMultiples; for example, a multiple of 3
     * sends 240.
     */
    private val INITIAL_SPEED = 80
    private var currentSpeed = INITIAL_SPEED

    private var speedMultiples = 1.0f

    private var simulationCode = SimulationCode.Start

    private var listener: LocationProviderListener? = null
    private var simulationListener: SimulationLocationProviderListener? = null
    private var realLocation: Location? = null

    /**
     * Offset computed by setAutoDriveRatio and sent with every engine request.
     */
    private var driveStartDistance: Int = 0
    private var totalDistance: Int = 0
    private var movedDistance: Int = 0

    /**
     * When the route end is reached during Play, true restarts the route from First and false
     * stops.
     */
    private var repeatTimer = true
    private var currentStatus = AutodriveLocationProviderStatus.Na
    private var updateInterval: Int = 0

    private var timer: Timer? = null

    override val name: String
        get() = NAME

    override fun initializeProvider(listener: LocationProviderListener?) {
        TmapNavigationLog.d(TAG, "initializeProvider")
        this.listener = listener

        // The real provider's listener only stores the fix; it never forwards it directly.
        realLocationProvider.initializeProvider(LocationProviderListener { location ->
            realLocation = location
        })
    }

    fun isRunning(): Boolean{
        return currentStatus == AutodriveLocationProviderStatus.Play
    }

    fun pause() {
        TmapNavigationLog.d(TAG, "pause")
        timer?.cancel()
        currentStatus = AutodriveLocationProviderStatus.Paused
    }

    override fun removeLocationUpdates() {
        TmapNavigationLog.d(TAG, "removeLocationUpdates")
        timer?.cancel()
    }

    /**
     * Each Timer runs one task after intervalTime ms, and that task calls requestUpdate again, so
     * a new Timer is built for every tick. Play is set after scheduling, and the task checks it
     * only after getLocation returns, so a stop() made inside getLocation ends the chain.
     */
    override fun requestUpdate(intervalTime: Int) {
        TmapNavigationLog.d(TAG, "requestUpdate " + intervalTime)
        // Cancelling first keeps only one chain of ticks alive.
        timer?.cancel()
        updateInterval = intervalTime
        timer = Timer(NAME)
        timer?.schedule(object : TimerTask(){
            override fun run() {
                getLocation(simulationCode)
                val isRepeat = (currentStatus == AutodriveLocationProviderStatus.Play)
                TmapNavigationLog.d(TAG, "repeat condition " + isRepeat)
                if (isRepeat) {
                    requestUpdate(intervalTime)
                }
            }
        }, intervalTime.toLong())
        currentStatus = AutodriveLocationProviderStatus.Play
    }

    /**
     * Only changes the status, so a running chain stops after its next tick; no position is
     * fetched here.
     */
    override fun requestUpdateOnce() {
        TmapNavigationLog.d(TAG, "requestUpdateOnce")
        currentStatus = AutodriveLocationProviderStatus.Stop
    }

    /**
     * The timer is not cancelled, so a pending tick still runs once but does not schedule another,
     * because the status is Na. repeatTimer becomes false, so the next route end stops instead of
     * looping.
     */
    fun reset() {
        TmapNavigationLog.d(TAG, "reset")
        currentSpeed = INITIAL_SPEED
        speedMultiples = 1.0f
        simulationCode = SimulationCode.Start
        driveStartDistance = 0
        totalDistance = 0
        movedDistance = 0
        repeatTimer = false
        currentStatus = AutodriveLocationProviderStatus.Na
        updateInterval = 0
    }

    /**
     * Restarts with the last interval; after reset it is 0, so ticks are scheduled with no delay.
     */
    fun resume() {
        TmapNavigationLog.d(TAG, "resume")
        requestUpdate(updateInterval)
    }

    override fun setErrorListener(listener: OnErrorListener?) {
    }

    /**
     * Only 1 to 4 are accepted; other values leave the current multiple unchanged.
     */
    fun setAutoDriveMultiple(multiple: Int) {
        TmapNavigationLog.d(TAG, "setAutoDriveMultiple " + multiple)
        if (1 <= multiple && multiple < 5) {
            speedMultiples = multiple.toFloat()
        }
    }

    /**
     * ratio is a percentage of totalDistance: total 10000 and ratio 25 give 2500. Before the first
     * Start tick totalDistance is 0, so the offset is 0.
     */
    fun setAutoDriveRatio(ratio: Float) {
        simulationCode = SimulationCode.Position
        driveStartDistance = (totalDistance * ratio / 100.0f).toInt()
        TmapNavigationLog.d(TAG, "setAutoDriveRatio " + ratio + " total:" + totalDistance + " startDistance:" + driveStartDistance)
    }

    fun setAutoDriveSkipTo(forward: Boolean) {
        TmapNavigationLog.d(TAG, "setAutoDriveSkipTo " + forward)
        simulationCode = if (forward) {
            SimulationCode.NextGuidePoint
        } else
            SimulationCode.PreviousGuidePoint
    }

    fun setRepeat(repeat: Boolean) {
        TmapNavigationLog.d(TAG, "setRepeat " + repeat)
        repeatTimer = repeat
    }

    fun setSimulationListener(simulationListener: SimulationLocationProviderListener?) {
        this.simulationListener = simulationListener
    }

    /**
     * Besides ending the chain, this pushes the current real location from TmapLocationManager
     * straight to NavigationManager.
     */
    override fun stop() {
        TmapNavigationLog.d(TAG, "stop")
        timer?.cancel()
        currentStatus = AutodriveLocationProviderStatus.Stop
        val location: Location = TmapLocationManager.getInstance().currentLocation
        putLocationToEngine(location)
    }

    override fun turnOnGPS() {}

    private fun getLocation(code: SimulationCode) {
        if (NavigationManager.getInstance().driveMode != DriveMode.NONE) {
            val speed = (currentSpeed * speedMultiples).toInt()
            TmapNavigationLog.d(TAG, "getLocation code:" + code + " startDistance:" + driveStartDistance + " multiple:" + speedMultiples + " accualSpeed:" + speed)
            val rg = NavigationManager.getInstance().tmapNavigationEngineInterface?.getSimulationRouteGuidance(code.value, speed, driveStartDistance)
            // On a null result nothing is sent and simulationCode is unchanged, so the next tick
            // retries the same code.
            rg ?: run {
                TmapNavigationLog.d(TAG, "rgIsNull")
                return
            }

            TmapNavigationLog.d(TAG, "loc(" + rg.vpPosPointLat + "," + rg.vpPosPointLon + ") rgStatus:" + rg.eRgStatus + " totalDist:" + rg.nTotalDist)

            when (code) {
                SimulationCode.Start -> {
                    // The remaining distance reported at Start is taken as the route length for
                    // later progress figures.
                    totalDistance = rg.nTotalDist
                    movedDistance = 0

                    simulationCode = SimulationCode.NextStep
                }
                SimulationCode.First -> {
                    simulationCode = SimulationCode.NextStep
                    // Progress is length minus remaining distance: length 10000 and remaining 7500
                    // give 2500.
                    movedDistance = totalDistance - rg.nTotalDist
                }
                else -> {
                    simulationCode = SimulationCode.NextStep
                    movedDistance = totalDistance - rg.nTotalDist
                    // A remaining distance of zero or less means the end of the route.
                    if (rg.nTotalDist <= 0) {
                        movedDistance = totalDistance
                        TmapNavigationLog.d(TAG, "repeat check repeatTimer:" + repeatTimer + " currentStatus:" + currentStatus)
                        if (repeatTimer && currentStatus == AutodriveLocationProviderStatus.Play) {
                            simulationCode = SimulationCode.First
                            movedDistance = 0
                        } else
                            stop()
                    }
                }
            }
            TmapNavigationLog.d(TAG, "simCode:" + simulationCode + " tot:" + totalDistance + " moved:" + movedDistance)

            var location = Location(name)
            location.latitude = rg.vpPosPointLat
            location.longitude = rg.vpPosPointLon
            location.bearing = rg.nPosAngle
            // nPosSpeed is divided by 3.6 to convert km/h to the m/s that Location.speed uses.
            location.speed = rg.nPosSpeed / 3.6f
            location.time = System.currentTimeMillis()
            // Every simulated fix reports a fixed accuracy of 10 m.
            location.accuracy = 10.0f

            listener?.onLocationChanged(location)

            simulationListener?.putLocationForSimulation(location, rg)
        } else {
            // realLocation stays null until the real provider has reported, and that null is
            // passed to the listener.
            listener?.onLocationChanged(realLocation)
        }
    }

    /**
     * The night flag comes from SunriseLocation for the given location; rg defaults to null, as in
     * stop().
     */
    private fun putLocationToEngine(location: Location, rg: RGData? = null) {
        TmapNavigationLog.d(TAG, "putLocationToEngine")
        NavigationManager.getInstance().onLocationChanged(location, rg, 2, 4, 0,
            SunriseLocation.isNight(location))
    }
}
