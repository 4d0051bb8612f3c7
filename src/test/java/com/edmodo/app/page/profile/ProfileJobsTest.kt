/*
 * The profile and settings jobs, each from the program's start: signed in through the stand-in
 * server, SplashActivity hands over to the main tabs, and the account tab's profile and settings
 * rows lead to the screens.
 */
package com.edmodo.app.page.profile

import android.app.Activity
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.profile.settings.BlockedUsersActivity
import com.edmodo.app.page.profile.settings.EditFullNameActivity
import com.edmodo.app.page.profile.settings.EditTimeZoneActivity
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.app.testing.box
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        app.promptsOff()
        return app.openTab(account, R.string.account)
    }

    private fun openProfile(account: Account, tabs: Activity = accountTab(account)): ProfileActivity {
        app.waitUntil("the account tab's profile row") { tabs.findViewById<View>(R.id.profileArea)?.isShown == true }
        app.click(tabs.findViewById<View>(R.id.profileArea))
        return app.next()
    }

    /** Opens settings from the account tab, once the A/B states the app fetched at start hold [ready]. */
    private fun openSettings(account: Account, ready: () -> Boolean = { true }): SettingsActivity {
        val tabs = accountTab(account)
        app.waitUntil("the A/B states fetched at start") { ready() }
        // Settings lies below the tab's fold: the page is scrolled to it once its rows above
        // (profile, hashtags) have loaded, not while their answers still move it down
        app.waitForRequestsToEnd()
        app.click(tabs, "Settings")
        return app.next()
    }

    /**
     * Opens settings as [account] and taps its row [row]; where the app guards the edit, confirms
     * the password. Returns the edit screen.
     */
    private inline fun <reified T : Activity> editSetting(account: Account, row: String, confirm: Boolean = true, noinline ready: () -> Boolean = { true }): T {
        val settings = openSettings(account, ready)
        app.click(settings, row)
        if (confirm) confirmPassword(settings, account.password)
        return app.next()
    }

    /** Enters the account's password in the check that guards account edits. */
    private fun confirmPassword(screen: Activity, password: String) {
        app.waitUntil("the password check") { app.dialog()?.findViewById<View>(R.id.etPassword) != null }
        app.type(screen, R.id.etPassword, password)
        app.click(app.view<View>(screen, R.id.btnConfirmPassword))
    }

    /**
     * Taps [control] on the student's [profile], taps [choices] in turn on the picker [T] and, once
     * it closes, waits until the profile shows [picked] in sight, with a size. On the picker's last
     * page and on the profile, [picked] stands above its description [described].
     */
    private inline fun <reified T : Activity> pick(profile: Activity, control: Int, choices: List<String>, picked: String, described: String) {
        app.click(profile.findViewById<View>(control))
        val picker = app.next<T>()
        choices.forEach { if (it == choices.last()) assertNameAbove(picker, picked, described); app.click(picker, it) }
        app.returnResult(profile, picker)
        assertShown(profile, picked)
        assertNameAbove(profile, picked, described)
    }

    /** In the row that shows [description], the name [name] stands above it. */
    private fun assertNameAbove(screen: Activity, name: String, description: String) {
        val desc = app.waitForText(screen, description)
        val row = desc.parent as android.view.ViewGroup
        val title = (0 until row.childCount).map(row::getChildAt).single { (it as? android.widget.TextView)?.text?.toString() == name }
        assertTrue("'$name' above '$description'", title.height > 0 && above(title, desc))
    }

    private fun assertShown(screen: Activity, text: String) {
        val shown = app.waitForText(screen, text)
        assertTrue("'$text' sized ${shown.width}x${shown.height}", shown.width > 0 && shown.height > 0 && shown.getGlobalVisibleRect(android.graphics.Rect()))
    }

    private fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]

    /** Whether [upper] stands wholly above [lower] on screen. */
    private fun above(upper: View, lower: View) = top(upper) + upper.height <= top(lower)

    /**
     * Checks that [grid] lays out all its [cells] cells in one row on screen, left to right, each
     * with a size (a profile section's grid is one row of up to five).
     */
    private fun assertOneRow(grid: android.widget.GridView, cells: Int) {
        app.waitUntil("the grid's $cells cells") { grid.isShown && grid.count == cells }
        val shown = (0 until grid.childCount).map { grid.getChildAt(it) }
        val places = shown.map { IntArray(2).also(it::getLocationOnScreen) }
        val screen = grid.rootView.width
        assertEquals("cells laid out", cells, shown.size)
        assertTrue("cells ${places.map { it.toList() }} sized ${shown.map { "${it.width}x${it.height}" }}",
            shown.all { it.width > 0 && it.height > 0 } && places.all { it[1] == places[0][1] } &&
                places.zipWithNext().all { (a, b) -> a[0] < b[0] } && places.last()[0] + shown.last().width <= screen)
    }

    @Test
    fun teacherViewsOwnProfileFromTheAccountTab() {
        val profile = openProfile(app.register(Role.TEACHER, firstName = "Ada", lastName = "Byron"))
        app.waitForText(profile, "Ada Byron")
        app.waitForText(profile, "Teacher")
        // loaded, the own profile offers no block or report and no button without a word
        app.waitForText(profile, "Select a school")
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        assertEquals(null, app.findText(profile, "Report this user"))
        assertEquals(emptyList<View>(), views(profile.window.decorView).filter { it is android.widget.Button && it.isShown && it.text.isNullOrBlank() }.toList())
        // The picture every user starts with (the stand-in's placeholder) fills the avatar.
        app.waitUntil("the profile picture") { profile.findViewById<android.widget.ImageView>(R.id.ivUserProfile).drawable != null }
        // the empty sections read their headings above their messages
        for ((title, empty) in listOf(R.string.connections to R.string.no_connection, R.string.edmodo_awarded_badges to R.string.no_badges_earned_yet))
            assertTrue(above(app.waitForText(profile, profile.getString(title)), app.waitForText(profile, profile.getString(empty))))
    }

    /** The teacher's account tab asks for the profile by its address (the username until one is chosen) and counts the students. */
    @Test
    fun teacherAccountTabCountsTheirStudents() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        val group = app.call { OneAPI.service.createGroup("student", title = "Chemistry", startLevel = "9th", endLevel = "9th", subject = "Science") }
        app.register(Role.STUDENT, groupCode = group.code)
        app.waitForText(accountTab(teacher), "1 students")
    }

    @Test
    fun studentViewsOwnProfileFromTheAccountTab() {
        val profile = openProfile(app.register(Role.STUDENT, firstName = "Sam", lastName = "Reed"))
        app.waitForText(profile, "Sam Reed")
        app.waitForText(profile, "Student")
    }

    @Test
    fun teacherChangesTheirAvatarWithAPictureFromTheGallery() {
        val teacher = app.register(Role.TEACHER)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(*com.edmodo.app.util.PermissionsUtil.getExternalImageReadPermissions())
        val profile = openProfile(teacher)
        // the title bar has the name before the profile comes; the picture shows with it
        app.waitUntil("the profile") { app.findText(profile, "Teacher Tester") != null && profile.findViewById<View>(R.id.ivUserProfile).isShown }
        app.click(profile.findViewById<View>(R.id.ivUserProfile))
        confirmPassword(profile, teacher.password)
        app.waitUntil("the picture sheet") { app.dialog()?.findViewById<View>(R.id.imageViewOpenGallery) != null }
        app.click(app.view<View>(profile, R.id.imageViewOpenGallery))
        val picker = org.robolectric.Shadows.shadowOf(profile).nextStartedActivityForResult
        val picture = java.io.File(profile.cacheDir, "me.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        org.robolectric.Shadows.shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(picture)))
        val crop = app.next<AvatarCropWindowActivity>()
        app.click(app.view<View>(crop, R.id.usePicture))
        app.waitUntil("the server to keep the new avatar") {
            app.server.users[teacher.id]!!["avatar_url"]?.toString()?.contains("avatars/${teacher.id}") == true
        }
    }

    @Test
    fun studentPicksTheirLearningStyleFromTheirProfile() {
        val student = app.register(Role.STUDENT)
        val tabs = accountTab(student)
        val profile = openProfile(student, tabs)
        // loaded: no style chosen yet, so the chooser button replaces the style's row
        app.waitUntil("the profile sections") {
            profile.findViewById<View>(R.id.btnSelectLearningStyle)?.isShown == true &&
                profile.findViewById<View>(R.id.containerLearningStyle)?.isShown == false
        }
        pick<com.edmodo.app.page.profile.student.LearningStyleListActivity>(profile, R.id.btnSelectLearningStyle, listOf("Learns best by doing"), "kinesthetic", "Learns best by doing")
        val kinesthetic = app.server.table("learning_styles").first { it["type"] == "kinesthetic" }["id"]
        app.waitUntil("the server to keep the learning style") { app.server.users[student.id]!!["learning_style_id"] == kinesthetic }
        // a tap on the shown style changes it; the profile opened again shows the new one
        pick<com.edmodo.app.page.profile.student.LearningStyleListActivity>(profile, R.id.containerLearningStyle, listOf("Learns best by listening"), "auditory", "Learns best by listening")
        assertEquals(null, app.findText(profile, "kinesthetic"))
        profile.finish()
        assertShown(openProfile(student, tabs), "auditory")
    }

    @Test
    fun studentSetsACareerGoalByCategoryThenGoal() {
        val student = app.register(Role.STUDENT)
        val tabs = accountTab(student)
        val profile = openProfile(student, tabs)
        app.waitUntil("the profile sections") {
            profile.findViewById<View>(R.id.btnAddCareerGoal)?.isShown == true &&
                profile.findViewById<View>(R.id.containerCareerGoal)?.isShown == false
        }
        pick<com.edmodo.app.page.profile.student.CareerGoalActivity>(profile, R.id.btnAddCareerGoal, listOf("Science", "Doctor"), "Doctor", "Doctor (Science)")
        val doctor = app.server.table("careers").first { it["title"] == "Doctor" }["id"]
        app.waitUntil("the server to keep the career goal") { app.server.users[student.id]!!["career_id"] == doctor }
        pick<com.edmodo.app.page.profile.student.CareerGoalActivity>(profile, R.id.containerCareerGoal, listOf("Arts", "Designer"), "Designer", "Designer (Arts)")
        assertEquals(null, app.findText(profile, "Doctor"))
        profile.finish()
        assertShown(openProfile(student, tabs), "Designer")
    }

    @Test
    fun studentSeesTheirBadgesFromTheirProfile() {
        val student = app.register(Role.STUDENT)
        for (title in listOf("Star Student", "Helper", "Perfect Attendance")) {
            val badge = app.server.table("badges").first { it["title"] == title }
            app.server.table("awarded_badges").add(mutableMapOf<String, Any?>("badge_id" to badge["id"], "awardee_id" to student.id, "awarder_id" to 0L))
        }
        val profile = openProfile(student)
        app.waitUntil("the badges of the profile") { profile.findViewById<android.widget.GridView>(R.id.gvBadges)?.let { it.isShown && it.count > 0 } == true }
        val grid = profile.findViewById<android.widget.GridView>(R.id.gvBadges)
        // the three badges side by side
        assertOneRow(grid, 3)
        app.click(grid.getChildAt(0))
        val badges = app.next<BadgeListActivity>()
        app.waitForText(badges, "Star Student")
    }

    @Test
    fun studentSeesClassmatesOnTheirProfile() {
        val teacher = app.register(Role.TEACHER)
        val group = com.evleno.stubserver.createGroup(app.server, app.server.users[teacher.id]!!, mapOf("title" to "Biology"))
        app.register(Role.STUDENT, firstName = "Lea", lastName = "Mint", groupCode = group["code"] as String)
        app.register(Role.STUDENT, firstName = "Max", lastName = "Pine", groupCode = group["code"] as String)
        val student = app.register(Role.STUDENT, groupCode = group["code"] as String)
        val profile = openProfile(student)
        assertTrue(above(app.waitForText(profile, "Classmates"), app.waitForText(profile, "Lea")))
        // both classmates, side by side
        assertOneRow(profile.findViewById(R.id.gvClassmates), 2)
        // no badges yet: the one shown badges section says so (the teachers' badges stay hidden)
        assertEquals(1, app.screenText(profile).lines().count { it == profile.getString(R.string.no_badges_earned_yet) })
    }

    /**
     * Opens [other]'s profile the way a chat member does: [me] has a chat with them, opens the
     * room's info from the chats list and taps them in its members.
     */
    private fun openProfileFromChat(me: Account, other: Account): ProfileActivity {
        app.signIn(other)
        app.call {
            val room = com.edmodo.app.model.network.OneAPI.service.createChatRoom(listOf(me.id))
            com.edmodo.app.model.network.OneAPI.service.createChatMessage(room.id, "text", "Hi there")
        }
        app.promptsOff()
        app.signIn(me)
        val tabs = app.launch()
        app.click(app.view<View>(tabs, R.id.toolbarMessage))
        val rooms = app.next<com.edmodo.app.page.chat.ChatRoomsActivity>()
        app.click(rooms, "Hi there")
        val chat = app.next<com.edmodo.app.page.chat.ChatActivity>()
        app.clickMenu(chat, R.id.mnuChatInfo)
        val info = app.next<com.edmodo.app.page.chat.ChatInfoPanelActivity>()
        // the member's row in the room's people
        val name = "${app.server.users[other.id]!!["first_name"]} ${app.server.users[other.id]!!["last_name"]}"
        fun rows(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(rows(v.getChildAt(i))) }
        var row: View? = null
        app.waitUntil("$name among the room's people") {
            row = rows(info.window.decorView).firstOrNull { it.id == R.id.textviewName && it.isShown && (it as android.widget.TextView).text.contains(name) }
            row != null
        }
        app.click(row!!)
        return app.next()
    }

    @Test
    fun teacherViewsAnotherTeachersProfileAndBlocksThenUnblocksThem() {
        val me = app.register(Role.TEACHER)
        val bob = app.register(Role.TEACHER, firstName = "Bob", lastName = "Stone")
        val profile = openProfileFromChat(me, bob)
        app.waitForText(profile, "Bob Stone")
        app.click(profile, "Block this user")
        app.waitUntil("the server to keep the block") { app.server.table("blocked_users").any { it["user_id"] == me.id && it["blocked_user_id"] == bob.id } }
        app.waitForText(profile, "Unblock this user")
        // the button takes one tap per two seconds
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        app.click(profile, "Unblock this user")
        app.waitUntil("the server to drop the block") { app.server.table("blocked_users").none { it["user_id"] == me.id } }
        app.waitForText(profile, "Block this user")
    }

    @Test
    fun teacherSendsAConnectionRequestFromAnotherTeachersProfile() {
        val me = app.register(Role.TEACHER)
        val bob = app.register(Role.TEACHER, firstName = "Bob", lastName = "Stone")
        for (other in listOf(app.register(Role.TEACHER), app.register(Role.TEACHER)))
            app.server.table("connections").add(mutableMapOf<String, Any?>("user1_id" to bob.id, "user2_id" to other.id, "status" to "active"))
        val profile = openProfileFromChat(me, bob)
        // Bob's two connections, side by side
        assertOneRow(app.view(profile, R.id.gvConnections), 2)
        app.waitUntil("the connect button") { profile.findViewById<View>(R.id.btnAddConnection)?.isShown == true }
        app.click(profile.findViewById<View>(R.id.btnAddConnection))
        app.waitUntil("the server to keep the request") {
            app.server.table("connections").any { it["user1_id"] == me.id && it["user2_id"] == bob.id && it["status"] == "pending" }
        }
    }

    @Test
    fun teacherEditsTheirNameInSettings() {
        val teacher = app.register(Role.TEACHER, firstName = "Ada", lastName = "Byron")
        app.server.users[teacher.id]!!["user_title"] = "Dr."
        val edit = editSetting<EditFullNameActivity>(teacher, "Full name")
        // the title, the two names by their hints, then Save
        app.waitForText(edit, "Title")
        app.waitForText(edit, "Dr.")
        // the spinner's list of titles, Mr. picked from it
        app.click(app.view<View>(edit, R.id.tvTitleValue))
        val titles = org.robolectric.Shadows.shadowOf(edit.application).latestPopupWindow.contentView as android.widget.ListView
        app.click((0 until titles.childCount).map { titles.getChildAt(it) }.first { (it as android.widget.TextView).text == "Mr." })
        assertEquals(listOf("First name", "Last name"), listOf(R.id.etFirstName, R.id.etLastName).map { app.view<android.widget.EditText>(edit, it).hint })
        app.type(edit, R.id.etFirstName, "Grace")
        app.type(edit, R.id.etLastName, "Hopper")
        app.click(edit, "Save")
        app.waitUntil("the server to keep the name") { app.server.users[teacher.id]!!["first_name"] == "Grace" }
        assertEquals("Hopper", app.server.users[teacher.id]!!["last_name"])
        assertEquals("Mr.", app.server.users[teacher.id]!!["user_title"])
    }

    @Test
    fun settingsReadTopDownUnderTheirTitleBar() {
        val settings = openSettings(app.register(Role.TEACHER))
        app.waitForText(settings, "Full name")
        // the app bar first, the settings taking the room under it
        val bar = app.view<View>(settings, R.id.appBarLayout)
        val content = app.view<View>(settings, R.id.contentFrame)
        org.junit.Assert.assertTrue("bar ${bar.top}-${bar.bottom}, content ${content.top}-${content.bottom}",
            bar.height > 0 && content.top >= bar.bottom && content.bottom == (content.parent as View).height)
        // the title reads on the bar's colour
        val toolbar = app.view<androidx.appcompat.widget.Toolbar>(settings, R.id.toolbar)
        val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filterIsInstance<android.widget.TextView>().single { it.text == toolbar.title }
        val fill = (bar.background as com.google.android.material.shape.MaterialShapeDrawable).fillColor!!.defaultColor
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.currentTextColor, fill) >= 4.5)
        // at the foot, the version over the copyright line
        app.waitForText(settings, "Version ")
        val about = app.view<View>(settings, R.id.about)
        val version = about.findViewById<android.widget.TextView>(R.id.tvName)
        val copyright = about.findViewById<android.widget.TextView>(R.id.tvValue)
        about.requestRectangleOnScreen(android.graphics.Rect(0, 0, about.width, about.height), true)
        app.idle()
        assertTrue("version at ${top(version)}+${version.height}, copyright at ${top(copyright)}+${copyright.height}",
            version.height > 0 && copyright.height > 0 && copyright.text.startsWith("©") && above(version, copyright) &&
                top(copyright) + copyright.height <= about.rootView.height)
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
    fun changePasswordWithTheCurrentPasswordTypedLast() {
        val teacher = app.register(Role.TEACHER)
        val settings = openSettings(teacher)
        app.click(settings, "Password")
        app.waitUntil("the password dialog") { app.dialog()?.findViewById<View>(R.id.etCurPassword) != null }
        app.type(settings, R.id.etNewPassword, "newsecret")
        app.type(settings, R.id.etPassword, "newsecret")
        app.type(settings, R.id.etCurPassword, teacher.password)
        app.click(app.view<View>(settings, R.id.btnConfirmPassword))
        app.waitUntil("the server to keep the new password") { app.server.users[teacher.id]!!["_password"] == "newsecret" }
    }

    @Test
    fun teacherSetsTheTimeZone() {
        val teacher = app.register(Role.TEACHER)
        val edit = editSetting<EditTimeZoneActivity>(teacher, "Time zone")
        // the page's label over the account's zone
        val label = app.view<android.widget.TextView>(edit, R.id.tvTimeZoneTitle)
        val zone = app.view<android.widget.TextView>(edit, R.id.tvTimeZone)
        assertEquals(listOf("Time zone", "UTC"), listOf(label, zone).map { it.text.toString() })
        assertTrue("label at ${top(label)}+${label.height}, zone at ${top(zone)}+${zone.height}",
            label.isShown && zone.isShown && zone.height > 0 && above(label, zone))
        // the field opens the picker once the zones have come from the server
        app.waitUntil("the time zone picker") {
            app.click(app.view<View>(edit, R.id.tvTimeZone))
            app.findText(edit, "Africa/Abidjan") != null
        }
        app.click(edit, "Africa/Abidjan")
        app.waitUntil("the server to keep the time zone") { app.server.users[teacher.id]!!["ianaTimeZone"] == "Africa/Abidjan" }
        app.waitForText(edit, "Africa/Abidjan")
    }

    /**
     * [teacher] changes the primary email to ada.new@example.com, and the code page refuses a wrong
     * code on the field; gives the code page and the code the server sent.
     */
    private fun refuseAWrongEmailCode(teacher: Account): Pair<com.edmodo.app.page.profile.settings.EmailVerificationCodeActivity, String> {
        val edit = editSetting<com.edmodo.app.page.profile.settings.EditEmailActivity>(teacher, "Primary email")
        app.click(app.view<View>(edit, R.id.btnEdit))
        app.type(edit, R.id.etEmailValue, "ada.new@example.com")
        app.click(app.view<View>(edit, R.id.btnSave))
        val code = app.next<com.edmodo.app.page.profile.settings.EmailVerificationCodeActivity>()
        app.waitForText(code, "ada.new@example.com")
        val sent = app.server.table("email_codes").last { it["email"] == "ada.new@example.com" }["code"].toString()
        app.type(code, R.id.etVerifyCode, if (sent == "111111") "222222" else "111111")
        app.click(app.view<View>(code, R.id.btnConfirm))
        app.waitForText(code, "Invalid verification code")
        return code to sent
    }

    @Test
    fun teacherChangesThePrimaryEmailWithTheEmailedCode() {
        val teacher = app.register(Role.TEACHER)
        val (code, sent) = refuseAWrongEmailCode(teacher)
        app.type(code, R.id.etVerifyCode, sent)
        // Taps closer than 2 s apart are dropped by the button; let the clock pass.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        app.click(app.view<View>(code, R.id.btnConfirm))
        app.waitUntil("the server to keep the new email") { app.server.users[teacher.id]!!["email"] == "ada.new@example.com" }
        assertEquals(true, app.server.users[teacher.id]!!["email_verified"])
    }

    /** A refused code leaves confirm on; tapping it again leaves no wait indicator over the screen, and the right code still goes through. */
    @Test
    fun aRefusedCodeConfirmedAgainLeavesTheScreenFree() {
        val teacher = app.register(Role.TEACHER)
        val (code, sent) = refuseAWrongEmailCode(teacher)
        fun passTime() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        passTime()
        app.click(app.view<View>(code, R.id.btnConfirm))
        passTime()
        app.idle()
        assertEquals(null, code.supportFragmentManager.findFragmentByTag("ProgressDialogFragment"))
        app.type(code, R.id.etVerifyCode, sent)
        app.click(app.view<View>(code, R.id.btnConfirm))
        app.waitUntil("the server to keep the new email") { app.server.users[teacher.id]!!["email"] == "ada.new@example.com" }
    }

    @Test
    fun teacherSetsASecondaryEmail() {
        val teacher = app.register(Role.TEACHER)
        val edit = editSetting<com.edmodo.app.page.profile.settings.EditEmailActivity>(teacher, "Secondary email")
        app.click(app.view<View>(edit, R.id.btnEdit))
        app.type(edit, R.id.etEmailValue, "ada.home@example.com")
        app.click(app.view<View>(edit, R.id.btnSave))
        app.waitUntil("the server to keep the secondary email") { app.server.users[teacher.id]!!["secondary_email"] == "ada.home@example.com" }
    }

    @Test
    fun teacherSetsTheProfileUrl() {
        val teacher = app.register(Role.TEACHER)
        val edit = editSetting<com.edmodo.app.page.profile.settings.EditProfileUrlActivity>(teacher, "Profile URL", confirm = false)
        app.waitForText(edit, "${com.edmodo.app.application.env.AppSettings.current.newWebPath}/settings/profile/${teacher.username}")
        app.waitForText(edit, "Others can find your profile at this address.")
        app.click(app.view<View>(edit, R.id.btnEdit))
        // The address after the site's prefix is the username until one is chosen: it is replaced.
        app.view<android.widget.EditText>(edit, R.id.etProfileUrl).text.run { replace(length - teacher.username.length, length, "ms-byron") }
        app.click(app.view<View>(edit, R.id.btnSave))
        app.waitUntil("the server to keep the profile URL") { app.server.users[teacher.id]!!["vanity"] == "ms-byron" }
    }

    @Test
    fun teacherSetsAPhoneNumber() {
        val teacher = app.register(Role.TEACHER)
        val edit = editSetting<com.edmodo.app.page.profile.settings.EditPhoneNumberActivity>(teacher, "Phone number", confirm = false)
        app.view<com.edmodo.ui.EdmPhoneInputText>(edit, R.id.phoneNumber).setPhoneNumber("2025550143")
        app.click(app.view<View>(edit, R.id.btnChangePhone))
        app.waitUntil("the server to keep the number") {
            app.server.table("mobile_numbers").any { it["user_id"] == teacher.id && it["phone_number"].toString().endsWith("2025550143") }
        }
    }

    @Test
    fun teacherSetsTheBirthYear() {
        app.server.abTests["mobile-teacher-birth-input"] = "enabled"
        val teacher = app.register(Role.TEACHER)
        val edit = editSetting<com.edmodo.app.page.profile.settings.EditBirthdayActivity>(teacher, "Birth year", ready = { com.edmodo.app.ab.ABTestUtils.isTeacherBirthInputEnabled() })
        // no year yet: under its label the field says a tap chooses one
        val field = app.view<android.widget.TextView>(edit, R.id.tvBirthday)
        assertEquals("", field.text.toString())
        assertEquals(edit.getString(R.string.settings_birth_year_hint), field.hint?.toString())
        assertTrue(field.height > 0 && above(app.view(edit, R.id.tvBirthdayTitle), field))
        app.click(field)
        val years = (app.dialog() as androidx.appcompat.app.AlertDialog).listView
        val year = years.adapter.getItem(30).toString()
        years.setSelection(30)
        app.idle()
        app.click(years.getChildAt(30 - years.firstVisiblePosition))
        app.waitUntil("the server to keep the birthday") { app.server.users[teacher.id]!!["date_of_birth"]?.toString()?.startsWith(year) == true }
    }

    @Test
    fun teacherPicksTheirLocationFromTheSearch() {
        val teacher = app.register(Role.TEACHER)
        val edit = editSetting<com.edmodo.app.page.profile.settings.EditLocationActivity>(teacher, "Location")
        // no location yet: the field tells what it takes
        assertEquals("Region and country", app.view<android.widget.TextView>(edit, R.id.tvLocation).hint)
        app.click(app.view<View>(edit, R.id.tvLocation))
        val request = org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivityForResult().intent
        val search = app.next<com.edmodo.app.page.profile.settings.ManualLocationActivity>()
        // the search box first, staying put as the results come in under it
        val box = app.view<androidx.appcompat.widget.SearchView>(search, R.id.svKeyword)
        val boxTop = top(box)
        box.setQuery("Abidjan", false)
        assertTrue(above(box, app.waitForText(search, "Abidjan, CI")))
        assertEquals(boxTop, top(box))
        app.click(search, "Abidjan, CI")
        val picked = org.robolectric.Shadows.shadowOf(search)
        org.robolectric.Shadows.shadowOf(edit).receiveResult(request, picked.resultCode, picked.resultIntent)
        app.waitForText(edit, "Abidjan, CI")
        app.click(edit, "Save")
        app.waitUntil("the server to keep the location") { app.server.users[teacher.id]!!["location"] == "Abidjan, CI" }
    }

    @Test
    fun teacherUnlinksTheirGoogleAccountInIntegrations() {
        app.server.abTests["connect-sso-in-setting"] = "enabled"
        val teacher = app.register(Role.TEACHER)
        com.evleno.stubserver.linkSso(app.server, app.server.users[teacher.id]!!, "google", "ada@gmail.example")
        val settings = openSettings(teacher) { com.edmodo.app.ab.ABTestUtils.isEnableConnectSSOInSetting() }
        app.click(settings, "Integrations")
        val sso = app.next<com.edmodo.app.page.profile.settings.SSOConnectionActivity>()
        app.waitForText(sso, "ada@gmail.example")
        app.click(app.view<View>(sso, R.id.tv_disconnect_google))
        app.waitUntil("the server to unlink Google") { (app.server.users[teacher.id]!!["_sso"] as? Map<*, *>)?.get("google") == null }
        app.waitUntil("the connect offer") { app.view<View>(sso, R.id.connect_google).isShown }
    }

    @Test
    fun teacherStartsLinkingMicrosoftInIntegrations() {
        app.server.abTests["connect-sso-in-setting"] = "enabled"
        val settings = openSettings(app.register(Role.TEACHER)) { com.edmodo.app.ab.ABTestUtils.isEnableConnectSSOInSetting() }
        app.click(settings, "Integrations")
        val sso = app.next<com.edmodo.app.page.profile.settings.SSOConnectionActivity>()
        app.click(app.view<View>(sso, R.id.connect_microsoft))
        // Microsoft's sign-in page is a host that can't be had: the app's sign-in screen opens on it
        val signIn = app.next<com.edmodo.app.page.auth.OAuthActivity>()
        val url = app.view<android.webkit.WebView>(signIn, R.id.webView).url!!
        org.junit.Assert.assertTrue(url, url.contains("/auth/office365"))
    }

    @Test
    fun teacherJoinsASchoolByItsCodeFromSettings() {
        val teacher = app.register(Role.TEACHER)
        val school = app.server.schools.add(mutableMapOf<String, Any?>("name" to "Hillside Elementary", "city" to "Springfield", "join_code" to "HILL42"))
        val settings = openSettings(teacher)
        app.click(settings, "School")
        app.waitUntil("the join-school dialog") { app.dialog()?.findViewById<View>(R.id.etSchoolCode) != null }
        app.type(settings, R.id.etSchoolCode, "HILL42")
        app.click(app.view<View>(settings, R.id.btnSubmit))
        val confirm = app.next<com.edmodo.app.page.community.ConfirmSchoolActivity>()
        app.waitForText(confirm, "Hillside Elementary")
        app.click(app.view<View>(confirm, R.id.buttonConfirm))
        app.waitUntil("the server to keep the school") {
            app.server.users[teacher.id]!!.let { it["school_id"] == school["id"] || it["pending_school_id"] == school["id"] }
        }
    }

    /**
     * A teacher's request to join a school (one with an admin, who has to approve it) shows in
     * settings as pending, with the link that cancels it; cancelled, the server drops it.
     */
    @Test
    fun teacherSeesAndCancelsAPendingSchoolJoinRequestInSettings() {
        app.server.abTests["mobile_self_join_school"] = "enabled"
        val teacher = app.register(Role.TEACHER)
        val school = app.server.schools.add(mutableMapOf<String, Any?>("name" to "Hillside Elementary", "join_code" to "HILL42", "administrator_id" to 1L))
        app.server.users[teacher.id]!!["pending_school_id"] = school["id"]
        val settings = openSettings(teacher) { com.edmodo.app.ab.ABTestUtils.isSelfJoinSchoolEnable() }
        // the row's title above the pending school's name
        fun box(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
        val title = app.view<View>(settings, R.id.school).findViewById<View>(R.id.tvName)
        assertTrue(box(title).bottom <= box(app.waitForText(settings, "Hillside Elementary")).top)
        app.click(settings, "Cancel request")
        app.click(settings, "OK")
        app.waitUntil("the server to drop the request") { app.server.users[teacher.id]!!["pending_school_id"] == null }
        app.waitUntil("the pending school to go") { app.findText(settings, "Hillside Elementary") == null }
    }

    @Test
    fun teacherBlocksConnectionRequestsInPrivacySettings() {
        val teacher = app.register(Role.TEACHER)
        val settings = openSettings(teacher)
        app.click(settings, "Privacy")
        val privacy = app.next<com.edmodo.app.page.profile.settings.PrivacyActivity>()
        // loaded from the server once the learn-more text is shown
        app.waitUntil("the privacy settings") { !privacy.findViewById<android.widget.TextView>(R.id.learnMore)?.text.isNullOrEmpty() }
        // each choice under its label
        for (label in listOf("Who can see my profile", "Who can see my school", "Who can see my location", "Geographic information", "Connections"))
            app.waitForText(privacy, label)
        // nothing changed yet: Save is off
        val save = app.view<View>(privacy, R.id.btnSave)
        assertTrue(save.isShown && save.height > 0)
        assertEquals(false, save.isEnabled)
        // a tap on a choice's field opens its picker
        app.click(app.view<View>(privacy, R.id.whoCanViewProfile))
        app.click(privacy, "Only my connections")
        app.click(privacy, "Block connection requests")
        app.click(privacy, "Save")
        app.waitUntil("the server to keep the settings") {
            (app.server.users[teacher.id]!!["_privacy"] as? Map<*, *>)?.let { it["block_connections"] == 1 && it["private_profile"] == 1 } == true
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
        // picture, name, then Unblock, left to right on one line
        val row = app.waitForText(blocked, "Bob Stone").parent as View
        val (picture, name, unblock) = listOf(R.id.imageviewSingleAvatar, R.id.textViewName, R.id.btnUnblock).map { box(row.findViewById(it)) }
        assertTrue("$picture $name $unblock", !picture.isEmpty && picture.right <= name.left && name.right <= unblock.left &&
            listOf(picture, unblock).all { it.top < name.bottom && name.top < it.bottom })
        app.click(blocked, "Unblock")
        app.waitUntil("the server to drop the block") { app.server.table("blocked_users").none { it["user_id"] == teacher.id } }
        app.waitForText(blocked, "You haven't blocked anyone")
    }
}
