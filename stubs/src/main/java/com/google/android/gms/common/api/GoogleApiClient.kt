/*
 * Stand-in for Google Sign-In of Google Play services (not served here): a client that never connects, as Play
 * services are not available in this build.
 */
package com.google.android.gms.common.api

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult

class GoogleApiClient private constructor() {

    interface OnConnectionFailedListener {
        fun onConnectionFailed(result: ConnectionResult)
    }

    val isConnected: Boolean
        get() = false

    fun stopAutoManage(activity: FragmentActivity) {}

    fun disconnect() {}

    class Builder(private val activity: FragmentActivity) {
        fun enableAutoManage(activity: FragmentActivity, listener: OnConnectionFailedListener?): Builder = this

        fun <O> addApi(api: Api<O>, options: O): Builder = this

        fun build(): GoogleApiClient = GoogleApiClient()
    }
}
