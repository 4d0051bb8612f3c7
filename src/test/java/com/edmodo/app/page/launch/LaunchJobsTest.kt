/*
 * Launch and navigation jobs, each from the program's start (SplashActivity) against the
 * stand-in server: the main tabs of a signed-in user, switching tabs, the account tab's rows.
 */
package com.edmodo.app.page.launch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.library.core.VersionUtil
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.createMessage
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.account.StudentAccountFragment
import com.edmodo.app.page.account.TeacherAccountFragment
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.community.GroupsAndPagesActivity
import com.edmodo.app.page.launch.navigation.ClassesTabContainerFragment
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.todo.calendar.PlannerContainerTabFragment
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.fragment.app.DialogFragment
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class LaunchJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    /** The screens the app asked to start since the last call, oldest first, without creating them. */
    private fun started(): List<Intent> {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        app.waitUntil("a screen to be started") { shadowApp.peekNextStartedActivity() != null }
        // Robolectric hands out the latest start first
        return generateSequence { shadowApp.nextStartedActivity }.toList().reversed()
    }

    private fun startedScreens(): List<String> = started().mapNotNull { it.component?.className }

    private fun tabLabels(tabs: Activity): List<String> {
        val layout = app.view<TabLayout>(tabs, R.id.tabLayout)
        return (0 until layout.tabCount).map {
            layout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.textViewTabName).text.toString()
        }
    }

    /** Clicks the tab labelled [label] as a user does and returns the page fragment it shows. */
    private fun openTab(tabs: Activity, label: String): Any {
        val layout = app.view<TabLayout>(tabs, R.id.tabLayout)
        val index = tabLabels(tabs).indexOf(label)
        // as a user, once the screen shown has loaded (a tap right after the launch once left Home shown)
        app.waitForRequestsToEnd()
        app.click(layout.getTabAt(index)!!.view)
        val pager = app.view<ViewPager>(tabs, R.id.viewPager)
        // a tab posts its click to the main queue (View.post); the failed try left that queue unrun
        app.waitUntil("the $label tab to be selected") { pager.currentItem == index }
        // The pager's adapter makes a page when it first comes up, which may take a frame or two.
        var page: Fragment? = null
        app.waitUntil("the $label page") {
            page = (pager.adapter as RegisteredFragmentPagerAdapter).getRegisteredFragment(index)
                ?.takeIf { it.isResumed && it.view?.isShown == true && it.view?.parent === pager }
            page != null
        }
        return page!!
    }

    @Test
    fun signedInUserReopensTheAppOnTheMainTabs() {
        app.signIn(app.register(Role.TEACHER))
        val tabs = app.launch()
        assertTrue(tabs is NavigationTabActivity)
        assertEquals(listOf("Home", "Classes", "Calendar", "Account"), tabLabels(tabs))
        assertTrue(app.view<TabLayout>(tabs, R.id.tabLayout).isShown)
    }

    @Test
    fun teacherSwitchesTabs() {
        app.promptsOff()
        app.signIn(app.register(Role.TEACHER))
        val tabs = app.launch()
        assertTrue(openTab(tabs, "Classes") is ClassesTabContainerFragment)
        assertTrue(openTab(tabs, "Calendar") is PlannerContainerTabFragment)
        assertTrue(openTab(tabs, "Account") is TeacherAccountFragment)
        app.waitForText(tabs, "Teacher Tester")
        assertTrue(openTab(tabs, "Home") is MainStreamFragment)
    }

    @Test
    fun studentSwitchesTabs() {
        app.promptsOff()
        app.signIn(app.register(Role.STUDENT))
        val tabs = app.launch()
        assertTrue(openTab(tabs, "Classes") is ClassesTabContainerFragment)
        assertTrue(openTab(tabs, "Account") is StudentAccountFragment)
        app.waitForText(tabs, "Student Tester")
        app.waitForText(tabs, "Backpack")
        assertTrue(openTab(tabs, "Calendar") is PlannerContainerTabFragment)
        assertTrue(openTab(tabs, "Home") is MainStreamFragment)
    }

    @Test
    fun accountRowsOpenTheirScreens() {
        // the launch prompts (the join-school one has a Log out of its own) stay off for this teacher
        app.promptsOff()
        app.signIn(app.register(Role.TEACHER))
        val tabs = app.launch()
        openTab(tabs, "Account")
        fun opens(row: String): String? {
            app.click(tabs, row)
            return startedScreens().singleOrNull()
        }
        assertEquals(ProfileActivity::class.java.name, opens("Teacher Tester"))
        assertEquals(LibraryActivity::class.java.name, opens("Library"))
        assertEquals(GroupsAndPagesActivity::class.java.name, opens("Groups"))
        assertEquals(SelectInterestActivity::class.java.name, opens("My hashtags"))
        assertEquals(SettingsActivity::class.java.name, opens("Settings"))
        assertEquals(EdmodoWebViewActivity::class.java.name, opens("Help Center"))
        app.click(tabs, "Log out")
        app.waitForText(tabs, "Cancel")
    }

    @Test
    fun appsMetadataAboveTheAppsVersionForcesTheUpgradeDialog() {
        app.signIn(app.register(Role.TEACHER))
        @Suppress("UNCHECKED_CAST")
        val metadata = (app.server.appsMetadata["edmodo"] as MutableMap<String, Any?>)["android"] as MutableMap<String, Any?>
        metadata["min_version"] = VersionUtil.getVersionCode() + 1
        val tabs = app.launch()
        lateinit var upgrade: android.app.Dialog
        app.waitUntil("the upgrade dialog") {
            ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && d.findViewById<TextView>(android.R.id.message)?.text?.contains("new version") == true }
                ?.also { upgrade = it } != null
        }
        assertTrue(ModalController.isMark(ModalController.FORCE_UPDATE_SHOW))
        // Update goes to the store; there is no store here, the intent is what the app starts
        app.click(upgrade.findViewById<android.widget.Button>(android.R.id.button1))
        assertEquals(Intent.ACTION_VIEW, app.startedIntent()?.action)
    }

    @Test
    fun postLinkOpensThePostOverTheMainTabs() {
        val teacher = app.register(Role.TEACHER)
        val st = app.server
        val group = createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Biology"))
        val post = createMessage(st, st.users[teacher.id]!!, "note", mapOf("text" to "Lab safety first"),
            mapOf("groups" to listOf(group["id"] as Long)))
        app.signIn(teacher)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${AppSettings.current.webPath}/post/${post["id"]}"))
            .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        // the post opens over the main tabs, so back lands there
        val (tabs, detailIntent) = started()
        assertEquals(NavigationTabActivity::class.java.name, tabs.component?.className)
        assertEquals(MessageDetailActivity::class.java.name, detailIntent.component?.className)
        assertEquals(post["id"], detailIntent.getLongExtra("id", -1))
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, detailIntent).setup().get()
        app.waitForText(detail, "Post")
    }

    @Test
    fun classJoinLinkOpensTheJoinPageSignedIn() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val st = app.server
        val group = createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Chemistry"))
        app.signIn(student)
        val url = "${AppSettings.current.webPath}/joincg/${group["code"]}"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        val (tabs, page) = started()
        assertEquals(NavigationTabActivity::class.java.name, tabs.component?.className)
        // the class's join page, signed in with a one-time token (a web page: not created here)
        assertEquals(OneTimeTokenWebViewActivity::class.java.name, page?.component?.className)
        assertTrue(page!!.extras!!.keySet().any { page.extras!!.get(it) == url })
    }

    @Test
    fun textSharedFromAnotherAppOffersItsChoices() {
        app.signIn(app.register(Role.TEACHER))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsUtil.externalImageAndVideoReadPermissions)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://example.com/article")
            .setClass(RuntimeEnvironment.getApplication(), SharedItemActivity::class.java)
        val shared = Robolectric.buildActivity(SharedItemActivity::class.java, share).setup().get()
        app.waitForText(shared, "Share to a class or group")
        app.waitForText(shared, "Add to an assignment")
        app.waitForText(shared, "Save to Library")
        app.click(shared, "Share to a class or group")
        val composer = app.startedIntent()
        assertEquals(ComposerActivity::class.java.name, composer?.component?.className)
    }

    /** Two files shared at once from another app bring up one choice of where they go. */
    @Test
    fun filesSharedFromAnotherAppOfferOneChoice() {
        app.signIn(app.register(Role.TEACHER))
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(*PermissionsUtil.externalImageAndVideoReadPermissions)
        val files = listOf("notes.pdf", "worksheet.pdf").map { name ->
            Uri.fromFile(java.io.File(context.cacheDir, name).apply { writeBytes(ByteArray(900) { it.toByte() }) })
        }
        val share = Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files))
            .setClass(context, SharedItemActivity::class.java)
        val shared = Robolectric.buildActivity(SharedItemActivity::class.java, share).setup().get()
        app.waitForText(shared, "Save to Library")
        app.idle()
        assertEquals(1, shared.supportFragmentManager.fragments
            .count { it is com.edmodo.app.page.launch.share.SharedItemBottomSheetFragment })
    }

    @Test
    fun launchModalsComeInTheirQueueOrder() {
        // a teacher without an organisation, in the experiment that lets such users in (else the
        // organisation-restriction modal comes first and holds the queue); a what's-new campaign
        // waits on the server, and the app has been used long enough to ask for a rating
        app.server.abTests["enable-non-org"] = "enabled"
        app.server.table("announcement_campaigns").add(mutableMapOf("android_version" to "1.0.0",
            "bullet_points" to listOf(mapOf("id" to 1, "header" to "Planner", "content" to "Plan your week"))))
        app.signIn(app.register(Role.TEACHER))
        SharedPref[SharedPrefKey.LAUNCH_COUNT] = 10
        SharedPref[SharedPrefKey.FIRST_LAUNCH_TIME] = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L
        val tabs = app.launch()

        // first what's new; the rater waits its turn
        app.waitForText(tabs, "What's new on Evleno")
        assertEquals(null, app.findText(tabs, "Rate the app"))
        (tabs as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.cancel()
        app.idle()

        // then the rater; answering it turns it off for good
        app.waitForText(tabs, "Rate the app")
        app.click(tabs, "Later")
        app.waitUntil("the rater to turn off") { !SharedPref[SharedPrefKey.APP_RATER_ON] }
        assertEquals(null, app.dialog())
    }

    @Test
    fun youngStudentWithoutAParentIsAskedToInviteOne() {
        app.server.abTests["enable-non-org"] = "enabled"
        val student = app.register(Role.STUDENT)
        // under 13, so covered by the children's privacy rules, and no parent linked yet
        app.server.users[student.id]!!["date_of_birth"] = "2016-05-01"
        app.signIn(student)
        app.launch()
        // the invite screen, then (the queue done) the notification permission request
        val screens = started()
        assertEquals(InviteParentActivity::class.java.name, screens.first().component?.className)
        app.waitUntil("the queue to end") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.action == "android.content.pm.action.REQUEST_PERMISSIONS" || screens.any { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" } }
    }

    @Test
    fun linkOpenedBeforeOnboardingIsDoneIsCarriedThroughTheStart() {
        app.signIn(app.register(Role.TEACHER, onboarded = false))
        val url = Uri.parse("${AppSettings.current.webPath}/post/42")
        Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, url).setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)).setup()
        // the app restarts from its launcher with the link, and the splash hands it to the next onboarding step
        val restart = started().single()
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertTrue(restart.getBooleanExtra("is_deep_link", false))
        val auth = app.launch(restart)
        assertTrue(auth is AuthActivity)
        assertTrue(auth.intent.getBooleanExtra("is_deep_link", false))
        assertEquals(url, auth.intent.data)
    }

    @Test
    fun forbiddenVersionCannotGoOnPastTheUpgradeDialog() {
        app.signIn(app.register(Role.STUDENT))
        @Suppress("UNCHECKED_CAST")
        val metadata = (app.server.appsMetadata["edmodo"] as MutableMap<String, Any?>)["android"] as MutableMap<String, Any?>
        metadata["forbidden_versions"] = mutableListOf(VersionUtil.getVersionCode())
        val tabs = app.launch()
        lateinit var upgrade: android.app.Dialog
        app.waitUntil("the upgrade dialog") {
            ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && d.findViewById<TextView>(android.R.id.message)?.text?.contains("new version") == true }
                ?.also { upgrade = it } != null
        }
        // the back key doesn't dismiss it; declining the update closes the app
        @Suppress("DEPRECATION") upgrade.onBackPressed()
        app.idle()
        assertTrue(upgrade.isShowing)
        app.click(upgrade.findViewById<android.widget.Button>(android.R.id.button2))
        assertTrue(tabs.isFinishing)
    }
}
