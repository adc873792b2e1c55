/*
 * The navigation SDK's entry: init authenticates the client with the maker's server and, once it
 * is accepted, starts the location layer (TmapLocationManager). Position listeners are joined to
 * NavigationManager's updates.
 */
package com.skt.tmap.engine.navigation

import android.content.Context
import android.location.Location
import com.skt.tmap.engine.navigation.location.AutoDriveLocationProvider
import com.skt.tmap.engine.navigation.location.TmapLocationListener
import com.skt.tmap.engine.navigation.location.TmapLocationManager
import com.skt.tmap.engine.navigation.network.AuthEventListener
import com.skt.tmap.engine.navigation.network.AuthServer

class SDKManager private constructor() {

    companion object {
        private var instance: SDKManager? = null

        @Synchronized
        fun getInstance(): SDKManager = instance ?: SDKManager().also { instance = it }
    }

    /** The last position NavigationManager took, or the location layer's current one. */
    fun getCurrentPosition(): Location =
        NavigationManager.getInstance().currentPosition ?: TmapLocationManager.getInstance().currentLocation

    fun addLocationListener(listener: TmapLocationListener) {
        NavigationManager.getInstance().addLocationListener(listener)
    }

    fun removeLocationListener(listener: TmapLocationListener) {
        NavigationManager.getInstance().removeLocationListener(listener)
    }

    /** Moves the auto drive to ratio percent of the route, when an auto drive is in use. */
    fun setAutoDriveRatio(ratio: Float) {
        (TmapLocationManager.getInstance().locationProvider as? AutoDriveLocationProvider)?.setAutoDriveRatio(ratio)
    }

    fun init(context: Context, option: SDKOption.InitOption, listener: AuthEventListener) {
        val refusal = AuthServer.authenticate(option.clientID, option.clientApiKey, option.clientDeviceId)
        if (refusal != null) {
            listener.onFailAction(refusal.code, refusal.message, refusal.detail)
            return
        }
        TmapLocationManager.getInstance().start(context)
        listener.onComplete()
    }

    /** Stops the location layer. */
    fun finalize() {
        TmapLocationManager.getInstance().stop()
    }
}
