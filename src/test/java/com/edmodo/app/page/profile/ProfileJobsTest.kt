/*
 * The profile and settings jobs, each from the program's start: signed in through the stand-in
 * server, SplashActivity hands over to the main tabs, and the account tab's profile and settings
 * rows lead to the screens.
 */
package com.edmodo.app.page.profile

import android.app.Activity
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.profile.settings.BlockedUsersActivity
import com.edmodo.app.page.profile.settings.EditFullNameActivity
import com.edmodo.app.page.profile.settings.EditTimeZoneActivity
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule val app = AppRule()

    /**
     * Signs in as [account], starts the program and opens the account tab. A teacher outside any
     * school may stay (A/B test enable-non-org) and notifications are allowed, so neither the
     * join-school prompt nor the permission request comes over the screens under test.
     */
    private fun accountTab(account: Account): Activity {
        app.server.abTests["enable-non-org"] = "enabled"
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        app.signIn(account)
        val tabs = app.launch()
        app.click(tabs, "Account")
        return tabs
    }

    private fun openProfile(account: Account): ProfileActivity {
        val tabs = accountTab(account)
        app.waitUntil("the account tab's profile row") { tabs.findViewById<View>(R.id.profileArea)?.isShown == true }
        app.click(tabs.findViewById<View>(R.id.profileArea))
        return app.next()
    }

    private fun openSettings(account: Account): SettingsActivity {
        val tabs = accountTab(account)
        app.click(tabs, "Settings")
        return app.next()
    }

    /** Enters the account's password in the check that guards account edits. */
    private fun confirmPassword(screen: Activity, password: String) {
        app.waitUntil("the password check") { app.dialog()?.findViewById<View>(R.id.etPassword) != null }
        app.type(screen, R.id.etPassword, password)
        app.click(app.view<View>(screen, R.id.btnConfirmPassword))
    }

    @Test
    fun teacherViewsOwnProfileFromTheAccountTab() {
        val profile = openProfile(app.register(Role.TEACHER, firstName = "Ada", lastName = "Byron"))
        app.waitForText(profile, "Ada Byron")
        app.waitForText(profile, "Teacher")
    }

    @Test
    fun studentViewsOwnProfileFromTheAccountTab() {
        val profile = openProfile(app.register(Role.STUDENT, firstName = "Sam", lastName = "Reed"))
        app.waitForText(profile, "Sam Reed")
        app.waitForText(profile, "Student")
    }

    @Test
    fun studentPicksTheirLearningStyleFromTheirProfile() {
        val student = app.register(Role.STUDENT)
        val profile = openProfile(student)
        // loaded: no style chosen yet, so the chooser button replaces the style's row
        app.waitUntil("the profile sections") {
            profile.findViewById<View>(R.id.btnSelectLearningStyle)?.isShown == true &&
                profile.findViewById<View>(R.id.containerLearningStyle)?.isShown == false
        }
        app.click(profile.findViewById<View>(R.id.btnSelectLearningStyle))
        val styles = app.next<com.edmodo.app.page.profile.student.LearningStyleListActivity>()
        app.click(styles, "Learns best by doing")
        val kinesthetic = app.server.table("learning_styles").first { it["type"] == "kinesthetic" }["id"]
        app.waitUntil("the server to keep the learning style") { app.server.users[student.id]!!["learning_style_id"] == kinesthetic }
    }

    @Test
    fun studentSetsACareerGoalByCategoryThenGoal() {
        val student = app.register(Role.STUDENT)
        val profile = openProfile(student)
        app.waitUntil("the profile sections") {
            profile.findViewById<View>(R.id.btnAddCareerGoal)?.isShown == true &&
                profile.findViewById<View>(R.id.containerCareerGoal)?.isShown == false
        }
        app.click(profile.findViewById<View>(R.id.btnAddCareerGoal))
        val goals = app.next<com.edmodo.app.page.profile.student.CareerGoalActivity>()
        app.click(goals, "Science")
        app.click(goals, "Doctor")
        val doctor = app.server.table("careers").first { it["title"] == "Doctor" }["id"]
        app.waitUntil("the server to keep the career goal") { app.server.users[student.id]!!["career_id"] == doctor }
    }

    @Test
    fun studentSeesClassmatesOnTheirProfile() {
        val teacher = app.register(Role.TEACHER)
        val group = com.evleno.stubserver.createGroup(app.server, app.server.users[teacher.id]!!, mapOf("title" to "Biology"))
        app.register(Role.STUDENT, firstName = "Lea", lastName = "Mint", groupCode = group["code"] as String)
        val student = app.register(Role.STUDENT, groupCode = group["code"] as String)
        val profile = openProfile(student)
        app.waitForText(profile, "Lea")
    }

    @Test
    fun teacherEditsTheirNameInSettings() {
        val teacher = app.register(Role.TEACHER, firstName = "Ada", lastName = "Byron")
        val settings = openSettings(teacher)
        app.click(settings, "Full name")
        confirmPassword(settings, teacher.password)
        val edit = app.next<EditFullNameActivity>()
        app.type(edit, R.id.etFirstName, "Grace")
        app.type(edit, R.id.etLastName, "Hopper")
        app.click(app.view<View>(edit, R.id.btnSave))
        app.waitUntil("the server to keep the name") { app.server.users[teacher.id]!!["first_name"] == "Grace" }
        assertEquals("Hopper", app.server.users[teacher.id]!!["last_name"])
    }

    @Test
    fun accountEditsAskForThePasswordAndAWrongOneKeepsThemClosed() {
        val teacher = app.register(Role.TEACHER, firstName = "Ada", lastName = "Byron")
        val settings = openSettings(teacher)
        app.click(settings, "Full name")
        confirmPassword(settings, "not-my-password")
        app.waitForText(settings, settings.getString(R.string.incorrect_password_2))
        assertEquals(null, app.startedIntent())
        assertEquals("Ada", app.server.users[teacher.id]!!["first_name"])
    }

    @Test
    fun changePasswordRefusesAWrongCurrentPasswordThenChangesIt() {
        val teacher = app.register(Role.TEACHER)
        val settings = openSettings(teacher)
        app.click(settings, "Password")
        app.waitUntil("the password dialog") { app.dialog()?.findViewById<View>(R.id.etCurPassword) != null }
        app.type(settings, R.id.etCurPassword, "wrong-one")
        app.type(settings, R.id.etNewPassword, "newsecret")
        app.type(settings, R.id.etPassword, "newsecret")
        app.click(app.view<View>(settings, R.id.btnConfirmPassword))
        val refusals = listOf(settings.getString(R.string.incorrect_password), settings.getString(R.string.error_update_password))
        app.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() in refusals }
        assertEquals(refusals[0], ShadowToast.getTextOfLatestToast())
        assertEquals(teacher.password, app.server.users[teacher.id]!!["_password"])

        app.type(settings, R.id.etCurPassword, teacher.password)
        app.click(app.view<View>(settings, R.id.btnConfirmPassword))
        app.waitUntil("the server to keep the new password") { app.server.users[teacher.id]!!["_password"] == "newsecret" }
        // a changed password signs the user out
        app.next<AuthActivity>()
    }

    @Test
    fun teacherSetsTheTimeZone() {
        val teacher = app.register(Role.TEACHER)
        val settings = openSettings(teacher)
        app.click(settings, "Time zone")
        confirmPassword(settings, teacher.password)
        val edit = app.next<EditTimeZoneActivity>()
        // the field opens the picker once the zones have come from the server
        app.waitUntil("the time zone picker") {
            app.click(app.view<View>(edit, R.id.tvTimeZone))
            app.findText(edit, "Africa/Abidjan") != null
        }
        app.click(edit, "Africa/Abidjan")
        app.waitUntil("the server to keep the time zone") { app.server.users[teacher.id]!!["ianaTimeZone"] == "Africa/Abidjan" }
        app.waitForText(edit, "Africa/Abidjan")
    }

    @Test
    fun teacherBlocksConnectionRequestsInPrivacySettings() {
        val teacher = app.register(Role.TEACHER)
        val settings = openSettings(teacher)
        app.click(settings, "Privacy")
        val privacy = app.next<com.edmodo.app.page.profile.settings.PrivacyActivity>()
        // loaded from the server once the learn-more text is shown
        app.waitUntil("the privacy settings") { !privacy.findViewById<android.widget.TextView>(R.id.learnMore)?.text.isNullOrEmpty() }
        app.click(privacy.findViewById<View>(R.id.check_box_block_connection))
        app.click(privacy.findViewById<View>(R.id.btnSave))
        app.waitUntil("the server to keep the setting") {
            (app.server.users[teacher.id]!!["_privacy"] as? Map<*, *>)?.get("block_connections") == 1
        }
    }

    @Test
    fun blockedUsersListsWhoIsBlockedAndUnblocks() {
        val teacher = app.register(Role.TEACHER)
        val other = app.register(Role.TEACHER, firstName = "Bob", lastName = "Stone")
        app.server.table("blocked_users").add(mutableMapOf<String, Any?>("user_id" to teacher.id, "blocked_user_id" to other.id))
        val settings = openSettings(teacher)
        app.click(settings, "Blocked users")
        val blocked = app.next<BlockedUsersActivity>()
        app.waitForText(blocked, "Bob Stone")
        app.click(blocked, "Unblock")
        app.waitUntil("the server to drop the block") { app.server.table("blocked_users").none { it["user_id"] == teacher.id } }
        app.waitForText(blocked, "You haven't blocked anyone")
    }
}
