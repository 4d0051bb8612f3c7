/*
 * Stand-in for Google Sign-In of Google Play services (not served here): Play services are never
 * available in this build, so callers take their web sign-in path.
 */
package com.google.android.gms.common

import android.content.Context

class GoogleApiAvailability private constructor() {

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance(): GoogleApiAvailability = instance
    }

    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SERVICE_MISSING
}
