/*
 * Sorts a network into integer codes: -1 for no connectivity service or capabilities, or an
 * unvalidated network when checkAvailable is set. Otherwise it gives 1 for cellular, 2 for VPN, 3
 * for Wi-Fi and 0 for anything else. The Context overload looks up the active network's
 * capabilities and passes them to the NetworkCapabilities overload.
 */
package com.edmodo.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

    @JvmOverloads
    @JvmStatic
    fun getNetworkType(context: Context, checkAvailable: Boolean = false): Int {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return -1

        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

        // Null capabilities give -1, the same code as an unvalidated network.
        return networkCapabilities?.let { getNetworkType(it, checkAvailable) } ?:
        -1
    }

    @JvmOverloads
    @JvmStatic
    fun getNetworkType(networkCapabilities: NetworkCapabilities, checkAvailable: Boolean = false): Int {
        // Validation only matters when checkAvailable is true; by default any network passes this
        // test.
        val validatedNetwork = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
            !checkAvailable

        return when {
            !validatedNetwork -> -1
            // The checks run in order, so a network reporting both cellular and VPN transports
            // returns 1, not 2.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 2
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 3
            else -> 0
        }
    }
}
