/*
 * Handler for the main OneAPI server: the base URL comes from current settings and the token from
 * AppSession, and renewal goes through OauthService only when the access token is expired and a
 * refresh token exists.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OauthService
import okhttp3.Request

object OneApiHandler : DefaultServerHandler() {
    override fun getBaseUrl(): String = AppSettings.current.serverPath

    override fun getBareToken(): String? = AppSession.getAccessToken()

    override fun checkAndRefreshBareToken(): Boolean {
        if (AppSession.isAccessTokenExpired() && AppSession.hasRefreshToken()) {
            synchronized(this) {
                if (AppSession.isAccessTokenExpired() && AppSession.hasRefreshToken()) {
                    try {
                        (OneAPI.getService() as OauthService).renewOneApiToken()
                    } catch (e: Exception) {
                        // Any renewal failure reports false without rethrowing.
                        return false
                    }
                }
            }
        }

        // Also returns false when no refresh token was available and the token is still expired.
        return !AppSession.isAccessTokenExpired()
    }

    // action tracking requests are not logged
    override fun disableLog(request: Request): Boolean = request.url.encodedPath == "/action_trackings"
}
