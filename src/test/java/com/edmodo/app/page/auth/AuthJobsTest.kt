/*
 * The sign-in, sign-up, onboarding and recovery jobs, each from the program's start
 * (SplashActivity with nobody signed in lands on AuthActivity's landing page).
 */
package com.edmodo.app.page.auth

import com.edmodo.app.testing.AppRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    @Test
    fun openAppReachesSignInPage() {
        val auth = app.launch()
        assertTrue(auth is AuthActivity)
        app.waitForText(auth, "Create account")
        app.waitForText(auth, "Log in")
        app.waitForText(auth, "Terms of service")
    }
}
