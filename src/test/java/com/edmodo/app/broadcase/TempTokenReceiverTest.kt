/*
 * The session's token-expiry rule as the token receiver sets it up: a token handed over with its
 * lifetime counts as expired 1800 seconds before that lifetime ends, and the refresh token that
 * came with it stays available for the renewal.
 */
package com.edmodo.app.broadcase

import android.content.Intent
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.AppCore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

// The session package is instrumented so that its clock reads follow the test's clock.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.edmodo.app.application.env"])
class TempTokenReceiverTest {

    @Before
    fun init() = AppCore.init(RuntimeEnvironment.getApplication())

    private fun receive(accessToken: String?, refreshToken: String?, expireIn: Int) {
        val intent = Intent()
            .putExtra("access_token", accessToken)
            .putExtra("refresh_token", refreshToken)
            .putExtra("expire_in", expireIn)
        TempTokenReceiver().onReceive(RuntimeEnvironment.getApplication(), intent)
    }

    @Test
    fun tokenExpiresHalfAnHourBeforeItsLifetimeEnds() {
        assertTrue("no token yet", AppSession.isAccessTokenExpired())

        receive("access-1", "refresh-1", 7200)
        assertFalse(AppSession.isAccessTokenExpired())
        assertTrue(AppSession.hasRefreshToken())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(7200 - 1800))
        assertFalse("exactly at the limit", AppSession.isAccessTokenExpired())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(AppSession.isAccessTokenExpired())
        assertTrue("the refresh token is kept for the renewal", AppSession.hasRefreshToken())

        // A new token restarts the clock.
        receive("access-2", "refresh-2", 7200)
        assertFalse(AppSession.isAccessTokenExpired())
    }

    @Test
    fun shortLifetimeOrMissingTokensReadAsExpired() {
        receive("access-1", null, 1800)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(AppSession.isAccessTokenExpired())
        assertFalse(AppSession.hasRefreshToken())

        receive(null, "refresh-1", 7200)
        assertTrue(AppSession.isAccessTokenExpired())
        assertTrue(AppSession.hasRefreshToken())
    }
}
