/*
 * The session's renewal rule on a real call to the stand-in server: a token the session counts as
 * expired (1800 s before its lifetime ends) is renewed with the refresh token before the call goes
 * out; without a refresh token the call is refused instead.
 */
package com.edmodo.app.application

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionRenewalTest {
    @get:Rule val app = AppRule()

    @Test
    fun expiredTokenIsRenewedWithTheRefreshTokenOrTheCallIsRefused() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        val first = AppSession.getAccessToken()
        assertFalse(AppSession.isAccessTokenExpired())
        // A lifetime of 30 minutes is all margin: the token reads as expired at once.
        AppSession.expireInSecond = 1800
        assertTrue(AppSession.isAccessTokenExpired())

        val me = app.call { OneAPI.service.getMe() }
        assertEquals(teacher.username, me.username)
        assertNotEquals(first, AppSession.getAccessToken())
        assertFalse(AppSession.isAccessTokenExpired())
        assertTrue("the server renewed the old token", app.server.tokens.single { it["access_token"] == first }["_refreshed"] == true)

        // No refresh token: an expired session can't be renewed and the call is refused.
        AppSession.expireInSecond = 1800
        AppSession.refreshToken = null
        val refused = app.call { runCatching { OneAPI.service.getMe() } }
        assertTrue(refused.isFailure)
    }
}
