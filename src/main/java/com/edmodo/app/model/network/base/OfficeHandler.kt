/*
 * Handler for Microsoft Graph calls whose bearer token lives in shared preferences under the
 * office keys and is renewed with the "office" omniauth provider once it is empty or expired. Only
 * a thread that still sees an expired token after taking this object's lock performs the refresh;
 * a null response or empty token returns false and leaves the stored values unchanged.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService
import com.edmodo.app.model.pref.OFFICE_ACCESS_TOKEN
import com.edmodo.app.model.pref.OFFICE_ACCESS_TOKEN_EXPIRES_AT
import com.edmodo.app.model.pref.SharedPref

object OfficeHandler : DefaultServerHandler() {
    override fun getBaseUrl(): String = AppSettings.current.officeApiPath

    override fun getBareToken(): String = SharedPref[OFFICE_ACCESS_TOKEN]

    override fun convertParamName(name: String): String = name

    override fun checkAndRefreshBareToken(): Boolean {
        if (!isAccessTokenExpired()) {
            return true
        }

        synchronized(this) {
            if (isAccessTokenExpired()) {
                // refresh the access token
                val response = (OneAPI.getService() as OmniauthCallbacksService).getOmniauthToken("office")
                return if (response != null && !response.accessToken.isNullOrEmpty()) {
                    SharedPref[OFFICE_ACCESS_TOKEN] = response.accessToken
                    // subtract 10 mins from the seconds returned
                    SharedPref[OFFICE_ACCESS_TOKEN_EXPIRES_AT] = (response.expiresAt - 600) * 1000L
                    true
                } else {
                    false
                }
            }
        }

        // Reached when another thread refreshed the token while this one waited for the lock.
        return true
    }

    private fun isAccessTokenExpired(): Boolean = SharedPref[OFFICE_ACCESS_TOKEN].isEmpty() || System.currentTimeMillis() > SharedPref[OFFICE_ACCESS_TOKEN_EXPIRES_AT]
}
