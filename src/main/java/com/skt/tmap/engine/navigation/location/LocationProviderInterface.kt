/*
 * A source of fixes: it hands each one to the listener given to initializeProvider, between
 * requestUpdate and stop.
 */
package com.skt.tmap.engine.navigation.location

interface LocationProviderInterface {
    val name: String

    fun initializeProvider(listener: LocationProviderListener?)

    fun removeLocationUpdates()

    fun requestUpdate(intervalTime: Int)

    fun requestUpdateOnce()

    fun setErrorListener(listener: OnErrorListener?)

    fun stop()

    fun turnOnGPS()
}
