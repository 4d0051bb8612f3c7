/*
 * Drives the app from its start through account jobs: the join-school prompt for a teacher without
 * a school, deleting an account from Settings, and the notification settings web page.
 * openDeleteAccount builds on openSettings, so each delete test starts from the account tab,
 * passes through Settings and stops at the password dialog. Each test then checks the screen and
 * also the state held by app.server, such as its users map and its one_time_tokens table.
 */
package com.edmodo.app.page.common

import android.app.Activity
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import android.webkit.WebView
import com.edmodo.app.application.env.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonJobsTest {
    @get:Rule val app = AppRule()

    /** Without the enable-non-org flag, a teacher outside a school is held at the join-school prompt on the main tabs. */
    @Test fun teacherOutsideSchoolIsAskedToJoinOne() {
        app.signIn(app.register(Role.TEACHER))
        val tabs = app.launch()
        app.waitForText(tabs, "Join your school to connect with other teachers there.")
        app.waitForText(tabs, "Log out")
    }

    /** From the start (launch prompts off): account tab, Settings. */
    private fun openSettings(user: Account): Activity {
        // Launch prompts go off before the tab opens, so nothing stands over the account tab when
        // Settings is tapped.
        app.promptsOff()
        val tabs = app.openTab(user, R.string.account)
        app.click(tabs, "Settings")
        return app.nextActivity()
    }

    /** From the start: account tab, Settings, Delete account; the password dialog shows. */
    private fun openDeleteAccount(user: Account): Activity {
        val settings = openSettings(user)
        app.click(settings, "Delete account")
        // The dialog appears only after the click, so the test waits for its submit button to
        // exist. Settings is returned rather than the dialog because the tests find the password
        // field and button through it.
        app.waitUntil("the password dialog") { app.dialog()?.findViewById<View>(R.id.btnSubmit) != null }
        return settings
    }

    @Test fun teacherDeletesAccountWithPassword() {
        val teacher = app.register(Role.TEACHER)
        val settings = openDeleteAccount(teacher)
        app.type(settings, R.id.etPassword, teacher.password)
        app.click(app.view<View>(settings, R.id.btnSubmit))
        app.waitForText(settings, "Your account has been deleted")
        // The account is gone from the server's users map only after the deleted message shows.
        assertNull(app.server.users[teacher.id])
        app.click(settings, "Exit")
        app.next<AuthActivity>()
    }

    @Test fun deleteAccountNeedsTheRightPassword() {
        val teacher = app.register(Role.TEACHER)
        val settings = openDeleteAccount(teacher)
        // With the field still empty, submit is disabled. A wrong password is refused instead: the
        // user stays on the server and Settings stays open.
        assertFalse("empty password", app.view<View>(settings, R.id.btnSubmit).isEnabled)
        app.type(settings, R.id.etPassword, "wrong-one")
        app.click(app.view<View>(settings, R.id.btnSubmit))
        app.waitForText(settings, "The password is incorrect. Please try again.")
        assertNotNull(app.server.users[teacher.id])
        assertFalse(settings.isFinishing)
    }

    /** The notification settings are a web page: the app signs its web view in with a one-time token from the server. */
    @Test fun notificationSettingsOpenSignedInWithOneTimeToken() {
        val settings = openSettings(app.register(Role.TEACHER))
        app.click(app.view<View>(settings, R.id.notifications))
        val page = app.next<OneTimeTokenWebViewActivity>()
        // single() also asserts that opening the page issued exactly one token.
        val token = app.server.table("one_time_tokens").single()["token"] as String
        // The web view's last loaded URL must be the login path, carrying that token and a
        // return_to that starts with the configured notification settings URL.
        val url = android.net.Uri.parse(shadowOf(app.view<WebView>(page, R.id.webView)).lastLoadedUrl)
        assertEquals("/login", url.path)
        assertEquals(token, url.getQueryParameter("one_time_token"))
        assertTrue(url.getQueryParameter("return_to")!!.startsWith(AppSettings.current.notificationSettingUrl))
    }
}
