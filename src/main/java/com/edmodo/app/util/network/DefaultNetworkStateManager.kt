/*
 * Singleton that registers itself with the system ConnectivityManager as a network callback and
 * passes each connectivity event to registered observers as an integer state. init must run first,
 * because it stores the Application that every later lookup of the connectivity service and
 * network type needs. release unregisters the callback and clears the observers. Observers are
 * held weakly, so one that is no longer referenced elsewhere drops out without unregistering. All
 * access to the observer set is synchronized on the set itself.
 */
package com.edmodo.app.util.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.edmodo.app.util.NetworkUtil
import com.edmodo.library.core.LogUtil
import java.util.Collections
import java.util.WeakHashMap

/**
 * The default network state manager
 * You can provide your own implementation by the interface of [INetworkStateManager]
 */
object DefaultNetworkStateManager : ConnectivityManager.NetworkCallback(), INetworkStateManager {

    private lateinit var application: Application

    /**
     * Looked up afresh on each access, and reading it before init throws because application is
     * still uninitialized.
     */
    private val connectivityManager: ConnectivityManager?
        get() = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val stateObservers: MutableSet<NetworkStateObserver> =
        Collections.newSetFromMap(WeakHashMap())

    override fun init(application: Application) {
        this.application = application
        val connectivityManager = connectivityManager
        // From API 24 it follows whichever network is the system default; older versions instead
        // listen for any network with internet capability over Wi-Fi or cellular.
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            connectivityManager?.registerDefaultNetworkCallback(this)
        } else {
            connectivityManager?.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build(), this
            )
        }
        LogUtil.d { "Register NetworkCallback" }
    }

    override fun release() {
        connectivityManager?.unregisterNetworkCallback(this)
        LogUtil.d { "Release NetworkCallback" }
        synchronized(stateObservers) {
            stateObservers.clear()
        }
    }

    private fun forEachObserver(block: (NetworkStateObserver) -> Unit) {
        // Iterate over a snapshot so observers can (un)register while being notified
        val cacheObservers = synchronized(stateObservers) { stateObservers.toTypedArray() }
        for (observer in cacheObservers) {
            // Re-checks membership so that an observer unregistered by an earlier callback in this
            // same pass is skipped.
            val isTarget = synchronized(stateObservers) { stateObservers.contains(observer) }
            if (isTarget) {
                // block runs without holding the lock, so a slow observer does not stall other
                // threads that register or unregister.
                block(observer)
            }
        }
    }

    override fun registerObserver(observer: NetworkStateObserver?) {
        if (observer != null) {
            synchronized(stateObservers) {
                LogUtil.d {
                    val size = stateObservers.size
                    "Register NetworkStateObserver Maintain size: $size -> ${size + 1}"
                }
                // Adding an observer that is already present leaves the set unchanged.
                stateObservers.add(observer)
            }
        }
    }

    override fun unregisterObserver(observer: NetworkStateObserver?) {
        if (observer != null) {
            synchronized(stateObservers) {
                LogUtil.d {
                    val size = stateObservers.size
                    "Unregister NetworkStateObserver Maintain size: $size -> ${size - 1}"
                }
                stateObservers.remove(observer)
            }
        }
    }

    override fun onAvailable(network: Network) {
        val type = NetworkUtil.getNetworkType(application)
        forEachObserver {
            it.onNetworkStateChanged(type)
        }
        LogUtil.d { "onAvailable $type" }
    }

    override fun onLost(network: Network) {
        forEachObserver {
            // Reports NETWORK_STATE_NONE whichever network was lost.
            it.onNetworkStateChanged(NETWORK_STATE_NONE)
        }
        LogUtil.d { "onLost" }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // Here the type comes from the callback's capabilities, whereas onAvailable asks
        // NetworkUtil using the Application.
        val type = NetworkUtil.getNetworkType(networkCapabilities)
        forEachObserver {
            it.onNetworkStateChanged(type)
        }
        LogUtil.d { "onCapabilitiesChanged $type $networkCapabilities" }
    }

}
