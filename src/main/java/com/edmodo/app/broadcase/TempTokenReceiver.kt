/*
 * Copies token values carried by a received broadcast into AppSession, setting the expiry first
 * and then the refresh and access tokens; a null intent changes nothing.
 */
package com.edmodo.app.broadcase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.LogUtil

class TempTokenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.d { "receive the token refresh intent" }
        if (intent != null) {
            val refreshToken = intent.getStringExtra("refresh_token")
            val accessToken = intent.getStringExtra("access_token")
            // Falls back to 10 seconds when the extra is absent, while missing token extras arrive
            // as null and are stored as such.
            val expireInSecond = intent.getIntExtra("expire_in", 10)
            AppSession.setExpireInSecond(expireInSecond)
            AppSession.setRefreshToken(refreshToken)
            AppSession.setAccessToken(accessToken)
        }
    }
}
