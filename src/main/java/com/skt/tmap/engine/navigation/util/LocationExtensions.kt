/*
 * What a fix tells about itself, read from its provider name and extras: the satellites used, and
 * whether it came from Android Auto, is a dummy (placeholder) fix or was made by the auto-drive
 * simulation.
 */
package com.skt.tmap.engine.navigation.util

import android.location.Location
import com.skt.tmap.engine.navigation.location.AutoDriveLocationProvider

const val EXTRA_SATELLITES = "satellites"
const val EXTRA_ANDROID_AUTO = "androidAuto"
const val DUMMY_PROVIDER = "dummy"

fun getSatelliteCount(location: Location): Int = location.extras?.getInt(EXTRA_SATELLITES, 0) ?: 0

fun isAndroidAutoConnected(location: Location): Boolean = location.extras?.getBoolean(EXTRA_ANDROID_AUTO, false) ?: false

fun isDummyLocation(location: Location): Boolean = location.provider == DUMMY_PROVIDER

fun isAutoDriveLocation(location: Location): Boolean = location.provider == AutoDriveLocationProvider.NAME
