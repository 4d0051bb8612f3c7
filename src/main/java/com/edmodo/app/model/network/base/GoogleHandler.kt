/*
 * Handler for Google API calls that reads the bearer token from shared preferences and refreshes
 * it through OmniauthCallbacksService when it is empty or past its stored expiry. The expiry check
 * runs once without a lock and again inside synchronized, so concurrent callers trigger at most
 * one refresh.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService
import com.edmodo.app.model.pref.GOOGLE_ACCESS_TOKEN
import com.edmodo.app.model.pref.GOOGLE_ACCESS_TOKEN_EXPIRES_AT
import com.edmodo.app.model.pref.SharedPref

object GoogleHandler : DefaultServerHandler() {
    override fun getBaseUrl(): String = AppSettings.current.googleApiPath

    override fun getBareToken(): String = SharedPref[GOOGLE_ACCESS_TOKEN]

    override fun convertParamName(name: String): String = name

    override fun checkAndRefreshBareToken(): Boolean {
        if (!isAccessTokenExpired()) {
            return true
        }

        synchronized(this) {
            if (isAccessTokenExpired()) {
                // refresh the access token
                val response = (OneAPI.getService() as OmniauthCallbacksService).getOmniauthToken("google")
                return if (response != null && !response.accessToken.isNullOrEmpty()) {
                    SharedPref[GOOGLE_ACCESS_TOKEN] = response.accessToken
                    // subtract 10 mins from the seconds returned
                    SharedPref[GOOGLE_ACCESS_TOKEN_EXPIRES_AT] = (response.expiresAt - 600) * 1000L
                    true
                } else {
                    false
                }
            }
        }

        return true
    }

    private fun isAccessTokenExpired(): Boolean = SharedPref[GOOGLE_ACCESS_TOKEN].isEmpty() || System.currentTimeMillis() > SharedPref[GOOGLE_ACCESS_TOKEN_EXPIRES_AT]
}
