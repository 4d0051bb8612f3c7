/*
 * Callback receiving an integer network state, such as NETWORK_STATE_NONE.
 */
package com.edmodo.app.util.network

/**
 * Notified when the network state changes
 */
interface NetworkStateObserver {

    fun onNetworkStateChanged(networkState: Int)

}
