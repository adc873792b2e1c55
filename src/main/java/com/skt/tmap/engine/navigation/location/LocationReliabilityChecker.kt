/*
 * Decides whether each incoming fix is reliable enough to use, measuring it against the last
 * accepted fix. isReliableLocation applies its checks in a fixed order: auto-drive and dummy fixes
 * pass, the first fix is accepted, fixes with fewer than four satellites face extra checks, then
 * come the interval, speed/bearing presence, accuracy, heading-jump and reachability checks. Along
 * the way it writes inferred speed and bearing into the caller's Location object. Two rolling
 * averages of 20 speeds back up the checks: one holds speeds of accepted fixes and one holds every
 * fused fix's speed.
 */
package com.skt.tmap.engine.navigation.location

import android.location.Location
import android.location.LocationManager

import com.skt.tmap.engine.navigation.NavigationManager
import com.skt.tmap.engine.navigation.util.AverageQueue
import com.skt.tmap.engine.navigation.util.getSatelliteCount
import com.skt.tmap.engine.navigation.util.isAndroidAutoConnected
import com.skt.tmap.engine.navigation.util.isDummyLocation
import com.skt.tmap.engine.navigation.util.isAutoDriveLocation
import com.skt.tmap.engine.navigation.util.TmapNavigationLog

import kotlin.math.abs
import kotlin.math.roundToInt

class LocationReliabilityChecker {

    companion object {
        const val TAG = "LocationReliabilityChecker"

        /**
         * Together with RELIABLE_TIME_DIFF, sets a window of 2 to 10 s in ms, used for Android
         * Auto fixes with few satellites.
         */
        const val RELIABLE_TIME_DIFF_MAX = 10000

        const val RELIABLE_TIME_DIFF = 2000

        /**
         * 위치정보를 받고 난 뒤, 다음 위치정보를 일정 시간 무시한다.
         */
        const val IGNORE_TIME_AFTER_LOCATION_RECEIVED = 900

        /**
         * Upper bound in km/h for both the measured speed and the allowed speed.
         */
        const val POSSIBLE_SPEED_IN_REAL = 1000f
        const val POSSIBLE_ANGLE_IN_SHADEAREA = 20f
        const val POSSIBLE_ANGLE_IN_UTURN = 40f

        const val MULTIPLIER_VARIABLE_FOR_CHANGING_KM_H = 3.6f
    }

    /**
     * Holds a copy of the input, so later changes the caller makes to its Location object do not
     * alter the reference.
     */
    var lastReliableLocation: Location? = null
    /**
     * Filled only with measured speeds of accepted non-dummy fixes; inferred speeds are excluded
     * so they cannot skew the outlier test.
     */
    private val reliableSpeedList = AverageQueue(20)
    /**
     * Gets every fused fix's speed, including fixes that are later rejected.
     */
    private val fusedSpeedList = AverageQueue(20)

    /**
     * Metres times 3600 divided by milliseconds gives km/h: 50 m in 2000 ms gives 90 km/h. Equal
     * timestamps return 0, which always passes the limit.
     */
    private fun calculateSpeedBetweenLocationInKm(location: Location, lastLocation: Location): Float {
        val dist = location.distanceTo(lastLocation) // m unit
        val deltaTime = location.time - lastLocation.time
        return if (deltaTime == 0L) 0f else {
            (POSSIBLE_SPEED_IN_REAL.coerceAtMost((dist * 3600f)/deltaTime))
        }
    }

    /**
     * Returns the smaller angle between two headings: 350 and 10 differ by 340 raw, which becomes
     * 20.
     */
    private fun getAngleDiff(angle1: Float, angle2: Float): Float {
        val diff = Math.abs(angle2 - angle1) % 360f
        return if (diff > 180f) 360f - diff else diff
    }

    /**
     * Speed times 3.6 times elapsed seconds, with a floor of 20 and a 1.85 margin, capped at 1000:
     * 20 m/s over 2 s gives 144, so 266.4 is allowed. The floor alone gives 37.
     */
    private fun getPossibleMaxSpeed(location: Location, lastLocation: Location): Float {
        val currentTimeStampInMilliSeconds = location.time
        val lastTimeStampInMilliSeconds = lastLocation.time
        val deltaTimeStampInSecond = (currentTimeStampInMilliSeconds - lastTimeStampInMilliSeconds)/1000f

        //속도가 없거나 이상치이면 평균 속도로 임계치를 구함
        val lastSpeedOfLocationInMeterPerSecond = if(location.hasSpeed() && !reliableSpeedList.checkOutLier(location.speed)) location.speed else {
            TmapNavigationLog.d(TAG, "speed is outlier. use average(${reliableSpeedList.average()}) original:" + location.speed)
            reliableSpeedList.average()
        }
        //스피드(m/s)를 km/h 로 변경
        //위치에서 현재가지 직선 거리를 이동할 수 있는 최대 속도범위 구함
        var limitSpeed = (lastSpeedOfLocationInMeterPerSecond * MULTIPLIER_VARIABLE_FOR_CHANGING_KM_H * deltaTimeStampInSecond).let {
            //최소 20 보장
            if (it < 20.0f) {
                20.0f
            } else {
                it
            }
        }

        return POSSIBLE_SPEED_IN_REAL.coerceAtMost(limitSpeed * 1.85f)
    }

    /**
     * Returns true when a fix comes too soon after the reference. A GPS fix with at least 4
     * satellites is never rejected here. After a GPS reference the minimum gap is 1000 ms,
     * otherwise 900 ms. A non-GPS fix with a huge time gap is also rejected. Callers must have set
     * lastReliableLocation.
     */
    private fun isIrregularTime(location: Location): Boolean {
        if (location.provider != LocationManager.GPS_PROVIDER && Math.abs(location.time - lastReliableLocation!!.time) > 100000000000L) {
            return true
        } else if (location.provider == LocationManager.GPS_PROVIDER && getSatelliteCount(location) >= 4) {
            return false
        } else if (lastReliableLocation?.provider == LocationManager.GPS_PROVIDER) {
            if ((location.time - lastReliableLocation!!.time < 1000L)) {
                return true
            }
        } else if (location.time - lastReliableLocation!!.time < IGNORE_TIME_AFTER_LOCATION_RECEIVED) {
            return true
        }

        return false
    }

    /**
     * An Android Auto fix, or one with at least 4 satellites, skips the speed test; otherwise the
     * straight-line speed must not exceed getPossibleMaxSpeed.
     */
    private fun isReachableLocation(location: Location, lastLocation: Location): Boolean {
        //안드로이드 오토 연결 & 위성 4개 이상 신뢰, 스피드 비교 x
        if (isAndroidAutoConnected(location)) {
            return true
        }
        if (getSatelliteCount(location) >= 4) {
            return true
        }

        if (calculateSpeedBetweenLocationInKm(location, lastLocation) > getPossibleMaxSpeed(location, lastLocation)) {
            if (lastReliableLocation == null) {
                return true
            }

            return false
        }

        return true
    }

    /**
     * An expectedBearing below 0 turns off the Android Auto heading check.
     */
    fun isReliableLocation(location: Location, inShadeArea: Boolean, expectedBearing: Float = -1f): Boolean {
        TmapNavigationLog.d(TAG, location.provider + " " + getSatelliteCount(location))

        //Auto Drive와 Dummy는 별도 처리
        if(isAutoDriveLocation(location))
            return true

        if(isDummyLocation(location)) {
            if(inShadeArea) {
                // Only in a shade area does a dummy fix become the reference; tempLastSpeed and
                // tempLastBearing then treat that reference as having no speed or bearing.
                lastReliableLocation = Location(location)
                TmapNavigationLog.d(TAG, "Dummy Location is Reliable inShadeArea")
            }
            return true
        }

        if (location.provider == LocationManager.FUSED_PROVIDER) {
            fusedSpeedList.add(location.speed)
        }

        if(lastReliableLocation == null) {
            TmapNavigationLog.d(TAG, "Reliable : no location")
            lastReliableLocation = Location(location)
            return true
        }

        // result marks a weak fix as suspect; a suspect fix is kept only if it matches the
        // engine's auto-drive position.
        if(getSatelliteCount(location) < 4) {//significantly weak gps signal.
            var result = false

            //bearing, speed 가 없이 넘어오는 gps 로케이션은 막음.
            if (location.provider != null) {
                if (location.provider == LocationManager.GPS_PROVIDER) {
                    if (!location.hasBearing() && !location.hasSpeed()) {
                        TmapNavigationLog.d(TAG, "unReliable : invalid gps signal in shade area.")
                        result = true
                    }
                }
            }

            if (isAndroidAutoConnected(location) && expectedBearing >= 0) {
                if (getAngleDiff(location.bearing, expectedBearing) > POSSIBLE_ANGLE_IN_SHADEAREA) {
                    TmapNavigationLog.d(TAG, "unReliable : invalid location angle in shade area.")
                    result = true
                }
            }

            if (isAndroidAutoConnected(location)) {
                // With Android Auto, a gap of 2 to 10 s since the reference makes a weak fix
                // suspect.
                if (((location.time - lastReliableLocation!!.time) > RELIABLE_TIME_DIFF && (location.time - lastReliableLocation!!.time) < RELIABLE_TIME_DIFF_MAX)) {
                    TmapNavigationLog.d(TAG, "unReliable : shadeArea and no satellite")
                    result = true
                }
            }

            if(result) {
                val navInterface = NavigationManager.getInstance().tmapNavigationEngineInterface
                // Speed is passed in km/h.
                val simulationLocation = navInterface?.getAutoDrivePosition((location.speed * MULTIPLIER_VARIABLE_FOR_CHANGING_KM_H).toInt())
                val isSimulationMode = simulationLocation?.let {
                    // A match means within 20 m of the engine position, both having bearings, and
                    // headings less than 10 degrees apart.
                    it.distanceTo(location) < 20f && it.hasBearing() && location.hasBearing() && getAngleDiff(it.bearing, location.bearing) < 10f //20m 반경 안이고, 각도가 10도 이하일 때로 구분
                } ?: run {
                    false
                }

                if (!isSimulationMode) {
                    return false
                }
            }
        }

        if (isIrregularTime(location)) {
            TmapNavigationLog.d(TAG, "unReliable : short interval")
            return false
        }

        val tempLastSpeed: Float? = if (lastReliableLocation != null && isDummyLocation(lastReliableLocation!!)) null else lastReliableLocation?.speed
        val tempLastBearing: Float? = if (lastReliableLocation != null && isDummyLocation(lastReliableLocation!!)) null else lastReliableLocation?.takeIf { it.hasBearing() }?.bearing
        // Rejects a fix without a bearing whose speed is missing, or is zero while the previous
        // speed was above 10.
        if (!(location.hasSpeed() && (location.speed != 0f || lastReliableLocation?.speed ?: 0f <= 10f)) && !location.hasBearing()) {//hasSpeed boolean can mislead us to misjudgement.
            TmapNavigationLog.d(TAG, "unReliable : inaccurate speed, & bearing")
            return false
        }

        // Elapsed whole seconds, at least 1: 2600 ms rounds to 3.
        val timeInSeconds: Int = ((location.time - lastReliableLocation!!.time) / 1000.0).roundToInt().coerceAtLeast(1)
        // A non-GPS fix may be off by 45 m per elapsed second, up to 200 m: 3 s allows 135 m, and
        // 5 s or more allows 200 m.
        if(location.provider != LocationManager.GPS_PROVIDER && (!location.hasAccuracy() || location.accuracy > (45 * timeInSeconds).coerceAtMost(200))) {//we accept meter unit. 200m loose limit sets here.
            TmapNavigationLog.d(TAG, "unReliable : low accuracy")
            return false
        }

        var inferredSpeed = false
        // A borrowed speed is marked as inferred so it never goes into reliableSpeedList.
        if(!location.hasSpeed() && tempLastSpeed != null) {
            location.speed = tempLastSpeed
            inferredSpeed = true
        }
        //fused 면서, speed 정보가 있으나 평균 speed 정보와 편차가 없는 경우, 마지막 gps speed 정보로 치환
        if(location.provider == LocationManager.FUSED_PROVIDER
                && lastReliableLocation?.provider ?: "" == LocationManager.GPS_PROVIDER
                && abs(location.speed - fusedSpeedList.average()) < 1) {
            location.speed = lastReliableLocation!!.speed
            inferredSpeed = true
        }

        if(!location.hasBearing() && tempLastBearing != null) {
            location.bearing = tempLastBearing
        }

        //안드로이드 오토가 아니고 lastBearing 존재
        if(!isAndroidAutoConnected(location) && tempLastBearing != null) {
            val originalBearing = location.bearing
            val diff = getAngleDiff(tempLastBearing, location.bearing)
            val max = POSSIBLE_ANGLE_IN_UTURN * timeInSeconds
            val changeBearing = diff > max
            TmapNavigationLog.d(TAG, "Change bearing $originalBearing > $tempLastBearing - change:$changeBearing diff:$diff max:$max timeInSeconds:$timeInSeconds")
            if (changeBearing) {
                location.bearing = tempLastBearing
            }
        }

        // The adjusted fix is copied as the new reference before true is returned.
        if (isReachableLocation(location, lastReliableLocation!!)) {
            lastReliableLocation = Location(location)
            if(!isDummyLocation(lastReliableLocation!!) && lastReliableLocation!!.hasSpeed()) {
                if(!inferredSpeed) {
                    reliableSpeedList.add(lastReliableLocation!!.speed)
                }
            }

            TmapNavigationLog.d(TAG, "Reliable")
            return true
        }

        TmapNavigationLog.d(TAG, "unReliable : unReachableLocation")
        return false
    }

}
