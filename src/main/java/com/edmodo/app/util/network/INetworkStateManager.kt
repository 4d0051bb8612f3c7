package com.edmodo.app.util.network

import android.app.Application

/**
 * The interface of network state manager.
 */
interface INetworkStateManager {

    /**
     * Starts listening for network changes.
     */
    fun init(application: Application)

    /**
     * Stops listening for network changes and drops all observers.
     */
    fun release()

    /**
     * Register observer
     */
    fun registerObserver(observer: NetworkStateObserver?)

    /**
     * Unregister observer
     */
    fun unregisterObserver(observer: NetworkStateObserver?)

}
