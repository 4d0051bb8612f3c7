/*
 * Class and group jobs from the program's start: the classes tab of NavigationTabActivity and the
 * class screens it opens (create, join, detail, members, settings, invite), against the stand-in
 * server.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.box
import com.edmodo.app.testing.Role
import com.evleno.stubserver.Doc
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.createMessage
import com.evleno.stubserver.joinGroup
import com.evleno.stubserver.long
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Drives the app's class and group screens end to end under Robolectric. Tests seed users,
 * classes, memberships, posts and invitations straight into app.server's tables, then sign in and
 * click through activities. They check the laid-out views and the server rows the screens changed.
 * The private helpers walk view trees recursively to find buttons, rows and lists, repeating the
 * search inside app.waitUntil blocks and keeping the last hit in a local var read after the wait.
 * Seeding has to come before a screen opens, because the screens load what the server holds; some
 * tests flip app.server.offline or turn the device between steps.
 */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {
    /**
     * Every test and helper reaches the server tables, registration, sign-in, clicks, waits and
     * layout helpers through this one rule instance.
     */
    @get:Rule val app = AppRule(logcat = true)

    @Before
    fun noLaunchPrompts() = app.promptsOff()

    /**
     * Creates a class owned by teacher on app.server and joins each given member, then returns the
     * server's group row. Tests read its id, code and title from it, or set flags on it before a
     * screen loads. grades fills start_level and end_level, so "7th" to "7th" gives a single-grade
     * class. The !! lookups throw NullPointerException unless every account was registered on this
     * same server first.
     */
    private fun classOf(teacher: Account, title: String, vararg members: Account, grades: Pair<String?, String?> = "6th" to "8th"): Doc {
        val st = app.server
        // Classes here use group_user_type "student"; the teachers' groups built further down pass
        // "teacher" instead.
        val g = createGroup(st, st.users[teacher.id]!!, mapOf("title" to title, "group_user_type" to "student",
            "start_level" to grades.first, "end_level" to grades.second))
        // No membership type is passed here, unlike the pending_member, co_teacher and
        // read_write_member joins made directly elsewhere in this class.
        members.forEach { joinGroup(st, st.users[it.id]!!, g) }
        return g
    }

    /** Presses the classes tab's own more button (not one of a class row's). */
    private fun classesMore(tabs: Activity) {
        // Holds the latest search result between the wait's checks and the click that follows.
        var more: View? = null
        // Depth-first search for the first shown view with id ivMore. It never descends into a
        // RecyclerView, so the ivMore buttons inside class rows cannot match and only the tab's
        // own button can.
        fun find(v: View): View? = if (v is RecyclerView) null else v.takeIf { it.id == R.id.ivMore && it.isShown }
            ?: (v as? ViewGroup)?.let { p -> (0 until p.childCount).firstNotNullOfOrNull { find(p.getChildAt(it)) } }
        // The whole window is searched again on each check, so a button that appears only after
        // the tab finishes loading is still found.
        app.waitUntil("the classes tab's more button") { more = find(tabs.window.decorView); more != null }
        // The !! throws NullPointerException if the wait returned without a match.
        app.click(more!!)
    }

    /** The top of [view] on screen. */
    private fun top(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    /** The list row (a RecyclerView's child) that holds [view]. */
    private fun rowOf(view: View): View {
        // Starts at the view itself, so a view that is already a list row is returned unchanged.
        var v = view
        // Climbs parents until reaching the direct child of a RecyclerView. For a view outside any
        // list, the climb reaches the decor view, whose parent is not a View, and the cast fails.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The shown views under [root] that [pick] takes. */
    private fun shownViews(root: View, pick: (View) -> Boolean): List<View> =
        (if (root.isShown && pick(root)) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it), pick) } } ?: emptyList())

    /** Signs in as [account], starts the app and opens the classes tab. */
    private fun classesTab(account: Account): Activity = app.openTab(account, R.string.classes)

    @Test
    fun teacherSeesTheClassesList() {
        val teacher = app.register(Role.TEACHER)
        // Seeded before the tab opens, so the tab's first load has the class to list.
        classOf(teacher, "Biology 7")
        val tabs = classesTab(teacher)
        app.waitForText(tabs, "Biology 7")
    }

    /** Types [text] into the first text field of the dialog on screen. */
    private fun typeInDialog(text: String) {
        // With no dialog on screen, error() throws IllegalStateException, so the test fails here
        // instead of typing into the activity behind.
        val root = app.dialog()?.window?.decorView ?: error("no dialog showing")
        // Depth-first in child order, so in a dialog with several fields the text goes into the
        // first EditText in tree order.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        (find(root) ?: error("no text field in the dialog")).setText(text)
        // Idles after setText so work queued by the text change has run before the caller's next
        // click.
        app.idle()
    }

    @Test
    fun teacherCreatesAClass() {
        val teacher = app.register(Role.TEACHER)
        val tabs = classesTab(teacher)
        // For a teacher, ivAdd opens a chooser whose "Create class" entry starts
        // CreateGroupActivity, which app.next picks up.
        app.click(app.view<View>(tabs, R.id.ivAdd))
        app.click(tabs, "Create class")
        val create = app.next<CreateGroupActivity>()
        // Waiting for the empty counter text "0/500" means the form has been laid out before its
        // hints and labels are read.
        app.waitForText(create, "0/500")
        // The form reads its fields' words, and Create comes after the fields.
        assertEquals(create.getString(R.string.name), app.view<EditText>(create, R.id.etClassName).hint)
        assertEquals(create.getString(R.string.description), app.view<EditText>(create, R.id.etDescription).hint)
        assertEquals(create.getString(R.string.grade), app.view<TextView>(create, R.id.radioButtonGrade).text)
        assertEquals(create.getString(R.string.grades), app.view<TextView>(create, R.id.radioButtonGradeRange).text)
        app.waitForText(create, create.getString(R.string.subject_area))
        // The subject row's icon (id iv) must be shown and have a nonzero laid-out height, not
        // merely exist.
        assertTrue(app.view<View>(create, R.id.subject).findViewById<android.widget.ImageView>(R.id.iv).let { it.isShown && it.height > 0 })
        // Compares top edges from getLocationOnScreen: Create's top must be greater, that is lower
        // on screen, than the subject row's.
        assertTrue(top(app.view(create, R.id.btnAssign)) > top(app.view(create, R.id.subject)))
        // An empty form can't be sent.
        assertEquals(false, app.view<View>(create, R.id.btnAssign).isEnabled)
        // The button's word reads on the screen: grey while it is off, purple once it is on.
        val word = app.view<ViewGroup>(create, R.id.btnAssign).getChildAt(0) as TextView
        // The label is the first child of btnAssign. Its colour is read here on the empty form and
        // again once the form is complete.
        assertEquals(create.getColor(R.color.button_text_disabled), word.currentTextColor)
        app.type(create, R.id.etClassName, "Chemistry 9")
        app.click(app.view<View>(create, R.id.subject))
        // The picker reads its heading first, in sight above the options.
        val heading = app.waitForText(create, create.getString(R.string.select_a_subject))
        assertTrue(heading.getGlobalVisibleRect(Rect()))
        // The options list belongs to the dialog's window, so it is looked up through app.dialog()
        // rather than through the activity.
        assertTrue(top(heading) < top(app.dialog()!!.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)))
        // "Science" is clicked twice: first in the subject picker, then in the sub-subject picker
        // that subSubject opens.
        app.click(create, "Science")
        app.click(app.view<View>(create, R.id.subSubject))
        app.click(create, "Science")
        // No range is dragged, so the kindergarten to 1st asserted below is what the form sends
        // when the range option is picked as it stands.
        app.click(app.view<View>(create, R.id.radioButtonGradeRange))
        // With name, subject, sub-subject and grades all set, the label must have turned
        // core_purple.
        assertEquals(create.getColor(R.color.core_purple), word.currentTextColor)
        app.click(app.view<View>(create, R.id.btnAssign))
        // Waits for CreateGroupActivity to finish before reading the server, so the create request
        // has gone through.
        app.waitUntil("the class to be created") { create.isFinishing }
        // single() fails if no class, or more than one class, carries this title, so it also
        // checks that exactly one was created.
        val g = app.server.groups.rows.values.single { it["title"] == "Chemistry 9" }
        assertEquals("science", g["subject"])
        assertEquals("kindergarten", g["start_level"])
        assertEquals("1st", g["end_level"])
        // The new class comes back to the list, which opens it.
        shadowOf(tabs).receiveResult(shadowOf(tabs).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(create).resultIntent)
        // Given that result, the tab must start GroupDetailActivity for the new class.
        app.next<GroupDetailActivity>()
        app.waitForText(tabs, "Chemistry 9")
    }

    @Test
    fun studentJoinsAClassByCode() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Physics 8")
        val tabs = classesTab(student)
        // For a student, ivAdd leads straight to the join dialog with no chooser step, and the
        // class code is typed into its field.
        app.click(app.view<View>(tabs, R.id.ivAdd))
        // Reads the code the server assigned when classOf created the class; the cast assumes a
        // String.
        typeInDialog(g["code"] as String)
        clickButton(tabs, "Join")
        // Passes only once a membership exists with this student, this group's id and the type
        // read_write_member.
        app.waitUntil("the membership") { app.server.memberships.any { it.long("user_id") == student.id && it.long("group_id") == g.long("id") && it["type"] == "read_write_member" } }
        app.next<GroupDetailActivity>()
        // The class must also appear on the student's classes tab behind the detail screen.
        app.waitForText(tabs, "Physics 8")
    }

    @Test
    fun joinByCodeWaitsForApprovalOrShowsTheError() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Art 3")
        // Set on the server row before the student tries to join; the assertion at the end expects
        // this join to leave a pending_member row.
        g["default_membership_type"] = "pending_member"
        val tabs = classesTab(student)
        // A wrong code keeps the dialog open with the reason under the field.
        app.click(app.view<View>(tabs, R.id.ivAdd))
        // A code that belongs to no class. The dialog must stay open after it, because the second
        // attempt below types into the same field.
        typeInDialog("nope42")
        clickButton(tabs, "Join")
        app.waitForText(tabs, "This code isn't valid")
        // The right code of a class that needs approval leaves a pending request.
        typeInDialog(g["code"] as String)
        clickButton(tabs, "Join")
        // The title must show on the tab even though the membership is only pending.
        app.waitForText(tabs, "Art 3")
        // single() on the student's rows alone also proves the failed attempt left no membership
        // behind.
        assertEquals("pending_member", app.server.memberships.single { it.long("user_id") == student.id }["type"])
    }

    /** Opens [title] from the classes tab of [account]. */
    private fun openClass(account: Account, title: String): GroupDetailActivity {
        val tabs = classesTab(account)
        // Clicks the row by its visible title text, so the title has to be unique on the tab.
        app.click(tabs, title)
        // Returns the detail screen started by that click.
        return app.next<GroupDetailActivity>()
    }

    /** Clicks the shown button whose whole text is [text], in the dialog on screen if there is one, else in [activity]. */
    private fun clickButton(activity: Activity, text: String) {
        // Matches a shown TextView whose whole text equals text ignoring case. "Join" matches
        // "JOIN" but not "Join class", so a menu item and its confirm button stay apart.
        fun find(v: View): TextView? = (v as? TextView)?.takeIf { it.isShown && it.text?.toString().equals(text, true) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Holds the latest search result between the wait's checks and the click.
        var found: TextView? = null
        app.waitUntil("button '$text'") {
            // The dialog's window is searched before the activity's, so a same-text view behind an
            // open dialog loses. listOfNotNull drops the dialog entry when none is showing.
            found = listOfNotNull(app.dialog()?.window?.decorView, activity.window.decorView).firstNotNullOfOrNull { find(it) }
            found != null
        }
        // The !! throws NullPointerException if the wait returned without a match.
        app.click(found!!)
    }

    /** Scrolls the lists of [activity] (as a user would) until [text] shows, then clicks it. */
    private fun scrollAndClick(activity: Activity, text: String) {
        // Scrolling first matters for settings and member screens, whose lower items may not be
        // bound until the list reaches them.
        scrollTo(activity, text)
        app.click(activity, text)
    }

    /** Scrolls the lists of [activity] (as a user would) until [text] shows. */
    private fun scrollTo(activity: Activity, text: String) {
        // Collects every RecyclerView in the tree, including lists nested inside other lists'
        // rows.
        fun lists(v: View): List<RecyclerView> = listOfNotNull(v as? RecyclerView) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        app.waitUntil("'$text' after scrolling") {
            // If text already shows, nothing scrolls. Otherwise each list jumps to every adapter
            // position in turn, idling after each jump, until text appears. any{} stops at the
            // first hit, so the list stays scrolled there for the caller's click; for example, an
            // item bound at position 10 is reached after jumps to 0, 1 and so on up to 10. A list
            // without an adapter counts zero items.
            app.findText(activity, text) != null || lists(activity.window.decorView).any { rv ->
                (0 until (rv.adapter?.itemCount ?: 0)).any { rv.scrollToPosition(it); app.idle(); app.findText(activity, text) != null }
            }
        }
    }

    @Test
    fun teacherOpensAClassWithPostsAndMembers() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT, firstName = "Maya", lastName = "Lopez")
        val g = classOf(teacher, "Geometry 6", student)
        // A note by the student, posted to the class, gives Posts a row to scroll to once loading
        // works.
        createMessage(app.server, app.server.users[student.id]!!, "note", mapOf("text" to "Question about angles"), mapOf("groups" to listOf(g.long("id"))))
        // parent_group_id ties this new group to the class, so it is what the Small groups tab
        // later offers.
        val small = createGroup(app.server, app.server.users[teacher.id]!!, mapOf("title" to "Angle squad", "group_user_type" to "student", "parent_group_id" to g["id"]))
        // Opened while the server fails, the class reads the network error above Retry, with no Add button and no "+".
        val tabs = classesTab(teacher)
        app.click(tabs, "Geometry 6")
        // The server goes offline only after the click, so the tab's own list has loaded but the
        // class screen's first load fails.
        app.server.offline = true
        val detail = app.next<GroupDetailActivity>()
        // box() gives a view's on-screen rectangle; the error text's bottom must not pass Retry's
        // top.
        assertTrue(box(app.waitForText(detail, "Network error")).bottom <= box(app.findText(detail, "Retry")!!).top)
        assertEquals(null, app.findText(detail, "Add"))
        // floatingActionMenu is the "+" and must stay hidden while the class has failed to load.
        val plus = detail.findViewById<View>(R.id.floatingActionMenu)
        assertFalse(plus.isShown)
        // The server comes back online before Retry, so the reload that the click starts can
        // succeed.
        app.server.offline = false
        app.click(detail, "Retry")
        scrollTo(detail, "Question about angles")
        // Back online, Posts shows the teacher the "+" and Members hides it.
        app.waitUntil("+ on Posts") { plus.isShown }
        app.selectTab(detail, "Members")
        // A member's row (not the post's author line): the picture beside the name, then the role under the name.
        var found: TextView? = null
        app.waitUntil("Maya's row in sight") {
            // shownViews can return several name views. getGlobalVisibleRect keeps only one that
            // is actually inside the visible area, since a shown view can still be scrolled out of
            // the window.
            found = shownViews(detail.window.decorView) { it.id == R.id.textviewName && (it as TextView).text.toString() == "Maya Lopez" }
                .firstOrNull { it.getGlobalVisibleRect(Rect()) } as TextView?
            found != null
        }
        val name = found!!
        assertFalse(plus.isShown)
        // The avatar is looked up within the name's own list row, so another row's picture cannot
        // match.
        val avatar = rowOf(name).findViewById<View>(R.id.imageViewAvatar)
        // The avatar must have width and end at or before the name's left edge.
        assertTrue(avatar.width > 0 && box(avatar).right <= box(name).left)
        // The role line (textViewTitle) in the same row must start at or below the name's bottom
        // edge.
        assertTrue(box(rowOf(name).findViewById(R.id.textViewTitle)).top >= box(name).bottom)
        app.selectTab(detail, "Folders")
        // btnAddFile is the Folders tab's Add button; it has to become shown after the tab is
        // selected.
        app.waitUntil("Add on Folders") { detail.findViewById<View>(R.id.btnAddFile).isShown }
        app.selectTab(detail, "Small groups")
        // The small group's empty Posts tab shows no code (only a class's owner sees it there), and
        // its empty Members tab reads its heading, then its description, once.
        app.click(detail, "Angle squad")
        // Clicking the small group opens a second GroupDetailActivity for it.
        val group = app.next<GroupDetailActivity>()
        app.waitForText(group, group.getString(R.string.group_stream_empty_state_message))
        // No shown TextView on the small group's screen may read the small group's code.
        assertEquals(emptyList<View>(), shownViews(group.window.decorView) { (it as? TextView)?.text?.toString() == small["code"] })
        app.selectTab(group, "Members")
        val heading = app.waitForText(group, group.getString(R.string.no_small_group_members_yet))
        // Exactly one shown view may carry the heading text, so a heading drawn twice fails.
        assertEquals(1, shownViews(group.window.decorView) { (it as? TextView)?.text?.toString() == heading.text.toString() }.size)
        // The invite tips text must start at or below the heading's bottom edge.
        assertTrue(box(heading).bottom <= box(app.findText(group, group.getString(R.string.no_small_group_members_invite_tips))!!).top)
    }

    @Test
    fun teacherCreatesASmallGroup() {
        val teacher = app.register(Role.TEACHER)
        val g = classOf(teacher, "Biology 8")
        val detail = openClass(teacher, "Biology 8")
        app.selectTab(detail, "Small groups")
        // With no small groups yet, the tab shows the no_small_group_cta button that opens the
        // create dialog.
        app.click(detail, detail.getString(R.string.no_small_group_cta))
        // The dialog reads its title, then the name field under it.
        val title = app.waitForText(detail, detail.getString(R.string.create_small_group))
        // Compares the dialog title's top with the top of the dialog's editTextInput field.
        assertTrue(top(title) < top(app.dialog()!!.findViewById(R.id.editTextInput)))
        typeInDialog("Lab partners")
        clickButton(detail, "Create")
        // Checked on the server: a group with the typed title whose parent_group_id equals the
        // class's id.
        app.waitUntil("the small group") { app.server.groups.any { it["title"] == "Lab partners" && it["parent_group_id"] == g["id"] } }
    }

    /** Opens the class settings of [title] through the class screen's more menu. */
    private fun classSettings(account: Account, title: String): GroupSettingsActivity {
        val detail = openClass(account, title)
        // Waits for the title so the screen has loaded before mnuMore is opened.
        app.waitForText(detail, title)
        app.clickMenu(detail, R.id.mnuMore)
        app.click(detail, "Settings")
        return app.next<GroupSettingsActivity>()
    }

    @Test
    fun teacherArchivesAClass() {
        val teacher = app.register(Role.TEACHER)
        val g = classOf(teacher, "History 5")
        val settings = classSettings(teacher, "History 5")
        // Scrolls before the contrast check, because findText needs the button to be bound.
        scrollTo(settings, "Archive class")
        // The text button reads on the white page.
        assertTrue(ColorUtils.calculateContrast(app.findText(settings, "Archive class")!!.currentTextColor, Color.WHITE) >= 4.5)
        app.click(settings, "Archive class")
        // "Archive class" opens a confirmation; its "Archive" button is matched by whole text, so
        // the "Archive class" item cannot be clicked again by mistake.
        clickButton(settings, "Archive")
        // The test reads the row that classOf returned and expects archived to be true there after
        // the request.
        app.waitUntil("the class to be archived") { g["archived"] == true }
    }

    @Test
    fun teacherDeletesAClass() {
        val teacher = app.register(Role.TEACHER)
        val g = classOf(teacher, "Music 2")
        val settings = classSettings(teacher, "Music 2")
        scrollAndClick(settings, "Delete class")
        clickButton(settings, "Delete")
        // Deletion is checked by looking up the class's id in groups and expecting null.
        app.waitUntil("the class to be deleted") { app.server.groups[g.long("id")] == null }
    }

    @Test
    fun studentLeavesAClass() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Drama 4", student)
        val settings = classSettings(student, "Drama 4")
        scrollAndClick(settings, "Leave class")
        // Leaving has no confirm click in this flow; the test waits for the student's membership
        // row in this class to disappear.
        app.waitUntil("the membership to end") { app.server.memberships.none { it.long("user_id") == student.id && it.long("group_id") == g.long("id") } }
    }

    @Test
    fun teacherSharesLocksAndResetsTheClassCode() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Spanish 1", student)
        val detail = openClass(teacher, "Spanish 1")
        app.selectTab(detail, "Members")
        // Invite sits on the Members tab and opens GroupMemberInviteActivity.
        app.click(detail, "Invite")
        val invite = app.next<GroupMemberInviteActivity>()
        // The old code is kept so the reset can be recognised by the code changing.
        val code = g["code"] as String
        app.waitForText(invite, code)
        // btnLock locks the code; the test expects the server row's locked flag to become true.
        app.click(app.view<View>(invite, R.id.btnLock))
        app.waitUntil("the code to be locked") { g["locked"] == true }
        app.click(app.view<View>(invite, R.id.ivMenu))
        // The reset option sits in a popup window, not a dialog. It is fetched through the
        // application shadow's latestPopupWindow, and its tvText item is clicked.
        app.click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvText))
        app.waitUntil("a new code") { g["code"] != code }
        // The invite screen must then show the new code that the server row now holds.
        app.waitForText(invite, g["code"] as String)
    }

    /** Opens the member [name] of [title] from the class's members tab. */
    private fun openMember(teacher: Account, title: String, name: String): GroupMemberDetailActivity {
        val detail = openClass(teacher, title)
        // The member is opened by clicking their full name on the Members tab, so that name must
        // show there.
        app.selectTab(detail, "Members")
        app.click(detail, name)
        return app.next<GroupMemberDetailActivity>()
    }

    @Test
    fun teacherChangesAMembersAccessRole() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT, firstName = "Ravi", lastName = "Shah")
        val g = classOf(teacher, "Latin 2", student)
        val member = openMember(teacher, "Latin 2", "Ravi Shah")
        scrollAndClick(member, "Change access role")
        val select = app.next<SelectPermissionActivity>()
        // "Read only" is picked on SelectPermissionActivity, which opened from "Change access
        // role".
        scrollAndClick(select, "Read only")
        app.waitUntil("read-only membership") {
            // single() also fails if the change added a second row instead of updating the
            // existing one.
            app.server.memberships.single { it.long("user_id") == student.id && it.long("group_id") == g.long("id") }["type"] == "read_only_member"
        }
    }

    @Test
    fun teacherRemovesAMember() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT, firstName = "Ana", lastName = "Berg")
        val g = classOf(teacher, "Civics 9", student)
        val member = openMember(teacher, "Civics 9", "Ana Berg")
        scrollAndClick(member, "Remove student from class")
        // The confirm button's whole text "Remove" cannot match the longer "Remove student from
        // class" item.
        clickButton(member, "Remove")
        app.waitUntil("the member to be removed") { app.server.memberships.none { it.long("user_id") == student.id && it.long("group_id") == g.long("id") } }
    }

    @Test
    fun teacherResetsAStudentsPassword() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT, firstName = "Leo", lastName = "Kim")
        classOf(teacher, "Robotics", student)
        val member = openMember(teacher, "Robotics", "Leo Kim")
        scrollAndClick(member, "Reset password")
        // The new password goes into the reset dialog's first text field.
        typeInDialog("newpass9")
        clickButton(member, "Reset")
        // Passes once the student's server row holds the typed value in its _password field.
        app.waitUntil("the new password") { app.server.users[student.id]!!["_password"] == "newpass9" }
    }

    @Test
    fun teacherRenamesASingleGradeClassInItsSettings() {
        val teacher = app.register(Role.TEACHER)
        // Same start and end grade gives a single-grade class; end_level is checked again after
        // the rename, so saving must leave it unchanged.
        val g = classOf(teacher, "Poetry 7", grades = "7th" to "7th")
        val settings = classSettings(teacher, "Poetry 7")
        // Scrolling until "7th" shows means the settings have loaded and bound the class's grade.
        scrollTo(settings, "7th")
        // Finds the name field by its current text, which only works before the field is edited.
        fun field(v: View): EditText? = (v as? EditText)?.takeIf { it.text.toString() == "Poetry 7" }
            ?: (v as? ViewGroup)?.let { p -> (0 until p.childCount).firstNotNullOfOrNull { field(p.getChildAt(it)) } }
        var name: EditText? = null
        // The field is kept in name, because later steps change its text and could no longer find
        // it that way.
        app.waitUntil("the name field") { name = field(settings.window.decorView); name != null }
        // Each row reads its label, then its control: the name over its field, Read only over its switch, the class code over the code.
        assertTrue(top((name!!.parent as View).findViewById(R.id.textViewLabel)) < top(name!!))
        scrollTo(settings, settings.getString(R.string.read_only_setting))
        val readOnly = app.findText(settings, settings.getString(R.string.read_only_setting))!!
        // Read only's switch (switchToggle) is looked up in the label's parent and must sit lower
        // than the label.
        assertTrue(top(readOnly) < top((readOnly.parent as View).findViewById(R.id.switchToggle)))
        scrollTo(settings, settings.getString(R.string.class_code))
        val code = app.view<TextView>(settings, R.id.textViewGroupCode)
        // The class code's label is likewise found through the code view's parent.
        assertTrue(top((code.parent as View).findViewById(R.id.textViewLabel)) < top(code))
        // The institution search sheet stays closed, its search bar off screen; the app bar offers Save.
        assertFalse(app.view<View>(settings, R.id.contentSearchView).getGlobalVisibleRect(Rect()))
        app.waitForText(settings, settings.getString(R.string.save))
        // An empty name must be refused with this toast; ShadowToast reads the text of the latest
        // toast shown.
        name!!.setText("")
        app.clickMenu(settings, R.id.menuSubmit)
        app.idle()
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast())
        name!!.setText("Poetry 7B")
        app.clickMenu(settings, R.id.menuSubmit)
        // The row's title must become the new name.
        app.waitUntil("the new name") { g["title"] == "Poetry 7B" }
        // The single grade survives the save.
        assertEquals("7th", g["end_level"])
    }

    @Test
    fun teacherSeesGroupsAndFollowedPagesFromTheAccountTab() {
        val teacher = app.register(Role.TEACHER)
        val st = app.server
        // Attaches the teacher to the seeded school with this name; first{} throws
        // NoSuchElementException if the server has none. That school is what My pages must then
        // show.
        st.users[teacher.id]!!["school_id"] = st.schools.first { it["name"] == "Hillcrest High School" }["id"]
        // A teachers' group (group_user_type "teacher") created by the teacher, for the groups
        // list to show.
        createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Science Department", "group_user_type" to "teacher"))
        val tabs = app.openTab(teacher, R.string.account)
        app.click(app.view<View>(tabs, R.id.group))
        val groups = app.next<com.edmodo.app.page.community.GroupsAndPagesActivity>()
        // A group's row reads its name, then its members.
        val name = app.waitForText(groups, "Science Department")
        // The member info line (textViewGroupInfo) is found through the name's parent and must sit
        // lower than the name.
        assertTrue(top(name) < top((name.parent as View).findViewById(R.id.textViewGroupInfo)))
        app.selectTab(groups, "My pages")
        app.waitForText(groups, "Hillcrest High School")
    }

    /** The more button of the list row showing [title]. */
    private fun rowMore(activity: Activity, title: String): View = rowView(activity, title, R.id.ivMore)

    /** The view with [id] in the shown list row that holds [text]. */
    private fun rowView(activity: Activity, text: String, id: Int): View {
        // Collects every direct child of a RecyclerView anywhere in the tree, that is, every list
        // row.
        fun rows(v: View): List<View> = (if (v.parent is RecyclerView) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList())
        var found: View? = null
        app.waitUntil("a row with '$text'") {
            // Rows in an open dialog are searched before rows in the activity.
            val roots = listOfNotNull(app.dialog()?.window?.decorView, activity.window.decorView)
            // Keeps shown rows that contain text according to app.hasText. It returns the first
            // such row that also holds a view with id, so matching rows without that id are passed
            // over.
            found = roots.flatMap { rows(it) }.filter { it.isShown && app.hasText(it, text) }.firstNotNullOfOrNull { it.findViewById<View>(id) }
            found != null
        }
        // The !! throws NullPointerException if the wait returned without a match.
        return found!!
    }

    @Test
    fun teacherCopiesAClassFromTheClassesList() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        classOf(teacher, "Botany 5", student)
        val tabs = classesTab(teacher)
        // The row's own ivMore opens the per-class menu, unlike classesMore, which skips row
        // buttons.
        app.click(rowMore(tabs, "Botany 5"))
        app.click(tabs, "Copy class")
        clickButton(tabs, "Copy")
        // The copy is listed under the original title with the " (copy)" suffix.
        app.waitForText(tabs, "Botany 5 (copy)")
        val copy = app.server.groups.single { it["title"] == "Botany 5 (copy)" }
        // The copy's memberships hold only the teacher, so the original's student is not carried
        // over; the list must have exactly that one entry.
        assertEquals(listOf(teacher.id), app.server.memberships.filter { it.long("group_id") == copy.long("id") }.map { it.long("user_id") })
    }

    @Test
    fun teacherRestoresAnArchivedClass() {
        val teacher = app.register(Role.TEACHER)
        val g = classOf(teacher, "Ecology 8")
        // Archived directly on the server row before the tab loads.
        g["archived"] = true
        val tabs = classesTab(teacher)
        // The tab's own more menu holds "Archived classes".
        classesMore(tabs)
        app.click(tabs, "Archived classes")
        val archived = app.next<ArchivedClassesActivity>()
        app.click(rowMore(archived, "Ecology 8"))
        app.click(archived, "Restore")
        // The first "Restore" click hits the row menu's item; clickButton then finds the confirm
        // dialog's "Restore" first, because it searches the dialog before the activity.
        clickButton(archived, "Restore")
        // The test expects archived on the class row to go back to false.
        app.waitUntil("the class to be restored") { g["archived"] == false }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun teacherApprovesAndDeclinesJoinRequests() {
        val teacher = app.register(Role.TEACHER)
        val mia = app.register(Role.STUDENT, firstName = "Mia", lastName = "Chen")
        val tom = app.register(Role.STUDENT, firstName = "Tom", lastName = "Reyes")
        // A third student, registered inline, joins without a type, so the class has one member
        // besides the two requests.
        val g = classOf(teacher, "Zoology 6", app.register(Role.STUDENT))
        // Both named students are added as pending_member, so the class has two requests to
        // approve or decline.
        listOf(mia, tom).forEach { joinGroup(app.server, app.server.users[it.id]!!, g, "pending_member") }
        // Returns the student's membership type in this class, or null when there is no row, or
        // more than one.
        fun typeOf(a: Account) = app.server.memberships.singleOrNull { it.long("user_id") == a.id && it.long("group_id") == g.long("id") }?.get("type")
        val detail = openClass(teacher, "Zoology 6")
        // The Members tab shows its word and the pending count whole, one clear of the other.
        var badge: TextView? = null
        app.waitUntil("the pending count on the Members tab") {
            // Keeps polling until a shown badge reads exactly "2", the two pending requests.
            badge = shownViews(detail.window.decorView) { it.id == R.id.textViewBadge }.firstOrNull() as TextView?
            badge?.text?.toString() == "2"
        }
        // The tab's word is found through the badge's parent, so the two must share one.
        val word = (badge!!.parent as View).findViewById<TextView>(R.id.textViewTabName)
        assertEquals("Members", word.text.toString())
        // With NATIVE graphics measureText reports drawn widths, so each view must be at least as
        // wide as its text and have height, or the message names the cut text.
        for (v in listOf(word, badge!!)) assertTrue("${v.text} is cut", v.width >= v.paint.measureText(v.text.toString()) && v.height > 0)
        // The word's and the badge's rectangles must not overlap at all.
        assertFalse(Rect.intersects(box(word), box(badge!!)))
        app.selectTab(detail, "Members")
        // "2 pending requests" on the Members tab opens GroupPendingMembersActivity.
        app.click(detail, "2 pending requests")
        val pending = app.next<GroupPendingMembersActivity>()
        // Approve (tvApprove) is taken from the row that holds the student's name.
        app.click(rowView(pending, "Mia Chen", R.id.tvApprove))
        // An approved request becomes a read_write_member row.
        app.waitUntil("Mia's membership") { typeOf(mia) == "read_write_member" }
        app.click(rowView(pending, "Tom Reyes", R.id.tvDecline))
        // A declined request removes the row, so typeOf returns null.
        app.waitUntil("Tom's request to go") { typeOf(tom) == null }
    }

    /** A pending post and a pending reply with a photo, each approved; then none is left. */
    @Test
    fun teacherApprovesAModeratedPost() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Geology 9", student)
        // Moderation is switched on at the class before the student's note and the reply are
        // added.
        g["moderate_posts_and_replies"] = true
        val msg = createMessage(app.server, app.server.users[student.id]!!, "note", mapOf("text" to "Rocks are old"), mapOf("groups" to listOf(g.long("id"))))
        // The teacher's post that the seeded reply answers.
        val question = createMessage(app.server, app.server.users[teacher.id]!!, "note", mapOf("text" to "Bring a rock"), mapOf("groups" to listOf(g.long("id"))))
        // The reply is added straight to the replies table with moderated true and one jpg
        // attachment, so it waits for approval under the teacher's post.
        val reply = app.server.table("replies").add(com.evleno.stubserver.doc("_table" to "replies", "message_id" to question["id"],
            "text" to "Here is my granite", "creator_id" to student.id, "moderated" to true,
            "attachments" to com.evleno.stubserver.doc("files" to listOf(com.evleno.stubserver.doc("id" to 9001L, "file_name" to "granite.jpg", "file_type" to "jpg", "size" to 1000L)))))
        val detail = openClass(teacher, "Geology 9")
        // The "pending post" text on the class screen is clicked to reach
        // GroupModeratedPostsActivity.
        app.click(app.waitForText(detail, "pending post"))
        val moderated = app.next<GroupModeratedPostsActivity>()
        // Finds the row holding text by climbing to the RecyclerView's child, checks that its
        // btnApprove reads the approve string, then clicks it.
        fun approve(text: String) {
            var row: View = app.waitForText(moderated, text)
            while (row.parent !is RecyclerView) row = row.parent as View
            app.click(row.findViewById<TextView>(R.id.btnApprove).also { assertEquals(moderated.getString(R.string.approve), it.text.toString()) })
        }
        // The reply's photo cell must show before any approval.
        app.waitUntil("the reply's photo") { moderated.findViewById<View>(R.id.imageViewMediaGalleryItem)?.isShown == true }
        approve("Here is my granite")
        // Approving the reply must clear its moderated flag.
        app.waitUntil("the reply to be approved") { reply["moderated"] == false }
        approve("Rocks are old")
        // Likewise for the student's post.
        app.waitUntil("the post to be approved") { msg["moderated"] == false }
        // none left: the page's heading, then the message under it
        val message = app.waitForText(moderated, moderated.getString(R.string.moderated_post_no_pending_posts))
        val heading = app.waitForText(moderated, "need your approval before members can see them")
        // The heading's bottom must not pass the top of the no-pending message.
        assertTrue(box(heading).bottom <= box(message).top)
    }

    /** [coTeacher] joins [teacher]'s class [g] as a co-teacher; [teacher] opens the class's owner change from its settings. */
    private fun openOwnerChange(teacher: Account, coTeacher: Account, g: Doc): ChangeGroupOwnerActivity {
        // The co-teacher joins before settings open, so the owner change has someone to offer.
        joinGroup(app.server, app.server.users[coTeacher.id]!!, g, "co_teacher")
        val settings = classSettings(teacher, g["title"] as String)
        // "Change owner" leads to a step whose btnContinue starts ChangeGroupOwnerActivity.
        scrollAndClick(settings, "Change owner")
        app.click(app.view<View>(settings, R.id.btnContinue))
        return app.next<ChangeGroupOwnerActivity>()
    }

    /** On the owner change page, Nora Diaz is chosen and saved, which asks for the password. */
    private fun handToNora(change: Activity) {
        // Ticks the checkbox in the row with that fixed name, so callers must register the
        // co-teacher under it.
        app.click(rowView(change, "Nora Diaz", R.id.checkBoxSelected))
        app.clickMenu(change, R.id.mnuSave)
        // Saving must raise a dialog holding etPassword before any password is typed.
        app.waitUntil("the password check") { app.dialog()?.findViewById<View>(R.id.etPassword) != null }
    }

    @Test
    fun teacherTransfersClassOwnershipAfterThePasswordCheck() {
        val teacher = app.register(Role.TEACHER)
        val coTeacher = app.register(Role.TEACHER, firstName = "Nora", lastName = "Diaz")
        val g = classOf(teacher, "Algebra 7")
        // Unlike the nullable typeOf above, single() throws if the account has no row in the
        // class.
        fun typeOf(a: Account) = app.server.memberships.single { it.long("user_id") == a.id && it.long("group_id") == g.long("id") }["type"]
        val change = openOwnerChange(teacher, coTeacher, g)
        handToNora(change)
        // A wrong password keeps the class as it is.
        app.type(change, R.id.etPassword, "wrong-pass")
        // btnConfirmPassword sends the typed password.
        app.click(app.view<View>(change, R.id.btnConfirmPassword))
        app.waitForText(change, change.getString(R.string.incorrect_password_2))
        // After the incorrect_password_2 message, the co-teacher is still only co_teacher.
        assertEquals("co_teacher", typeOf(coTeacher))
        app.type(change, R.id.etPassword, teacher.password)
        app.click(app.view<View>(change, R.id.btnConfirmPassword))
        app.waitUntil("the new owner") { typeOf(coTeacher) == "owner" }
        // The handover swaps roles: the co-teacher becomes owner and the old owner becomes
        // co_teacher.
        assertEquals("co_teacher", typeOf(teacher))
    }

    @Test
    fun passwordCheckOpenAsTheDeviceTurnsClosesAndIsAskedAgain() {
        val teacher = app.register(Role.TEACHER)
        val coTeacher = app.register(Role.TEACHER, firstName = "Nora", lastName = "Diaz")
        val g = classOf(teacher, "Algebra 7")
        fun typeOf(a: Account) = app.server.memberships.single { it.long("user_id") == a.id && it.long("group_id") == g.long("id") }["type"]
        // A var, because app.turn returns the recreated activity that later steps must use.
        var change: android.app.Activity = openOwnerChange(teacher, coTeacher, g)
        handToNora(change)
        // The turned screen has no one to hand the checked password to: the check closes.
        change = app.turn(change)
        app.waitUntil("the password check to close") { app.dialog() == null }
        assertEquals("co_teacher", typeOf(coTeacher))
        // Asked again, the check hands the class over.
        handToNora(change)
        app.type(change, R.id.etPassword, teacher.password)
        app.click(app.view<View>(change, R.id.btnConfirmPassword))
        // This time the right password hands the class to the co-teacher.
        app.waitUntil("the new owner") { typeOf(coTeacher) == "owner" }
    }

    /** Registers a teacher of a school whose district (Springfield District) holds a licence. */
    private fun licensedTeacher(): Account {
        val teacher = app.register(Role.TEACHER)
        val st = app.server
        st.users[teacher.id]!!.apply {
            // Puts the teacher in the server's first school; first() throws if there are no
            // schools.
            this["school_id"] = st.schools.first()["id"]
            // The account id 41 matches the institution_id that districtGroup sets, which ties
            // those groups to this account.
            this["enterprise_account"] = mapOf("id" to 41L, "name" to "Springfield District")
        }
        return teacher
    }

    /** A teachers' group of the district, owned by [owner]. */
    private fun districtGroup(owner: Doc, title: String, description: String): Doc = createGroup(app.server, owner,
        mapOf("title" to title, "group_user_type" to "teacher", "description" to description, "institution_type" to "district", "institution_id" to 41L))

    /** Signs in as [teacher] and opens their groups and pages from the account tab. */
    private fun enterpriseGroups(teacher: Account): com.edmodo.app.page.community.EnterpriseGroupsAndPagesActivity {
        val tabs = app.openTab(teacher, R.string.account)
        app.click(app.view<View>(tabs, R.id.group))
        // The expected activity type comes from this function's return type.
        return app.next()
    }

    @Test
    fun licensedTeacherOpensAnEnterpriseGroupFromTheAccountTab() {
        val teacher = licensedTeacher()
        val st = app.server
        val u = st.users[teacher.id]!!
        val g = districtGroup(u, "District Science Team", "Science teachers of the district")
        // A post in the district group, found later by its id in the stream.
        val post = createMessage(st, u, "note", mapOf("text" to "Lab safety week starts Monday"), mapOf("groups" to listOf(g.long("id"))))
        val groups = enterpriseGroups(teacher)
        app.click(groups, "District Science Team")
        val detail = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity>()
        app.waitForText(detail, "District Science Team")
        // the group's posts in its stream
        val stream = app.view<RecyclerView>(detail, R.id.recyclerView)
        // Looks in the StreamAdapter's items for a StreamMessage whose item id equals the post's,
        // so the check does not depend on the row being drawn.
        app.waitUntil("the group's post in its stream") {
            (stream.adapter as? com.edmodo.app.page.stream.list.StreamAdapter)?.list
                ?.any { (it as? com.edmodo.app.model.datastructure.stream.StreamMessage)?.item?.id == post.long("id") } == true
        }
    }

    @Test
    fun teacherChangesTheClassColour() {
        val teacher = app.register(Role.TEACHER)
        val g = classOf(teacher, "Optics 10")
        val detail = openClass(teacher, "Optics 10")
        app.waitForText(detail, "Optics 10")
        app.clickMenu(detail, R.id.mnuMore)
        app.click(detail, "Edit class color")
        app.waitForText(detail, "Select class color")
        val grid = app.view<RecyclerView>(detail, R.id.recyclerView)
        // More than one child is needed, because the option at index 1 is clicked.
        app.waitUntil("the colours") { grid.childCount > 1 }
        // Clicks the classColorOptionItem inside the second colour cell.
        app.click(grid.getChildAt(1).findViewById<View>(R.id.classColorOptionItem))
        app.click(app.view<View>(detail, R.id.btnApply))
        app.waitUntil("the new colour") {
            // The chosen colour is stored on the teacher's membership row as hex_color, and must
            // equal the second option's value.
            app.server.memberships.single { it.long("user_id") == teacher.id && it.long("group_id") == g.long("id") }["hex_color"] == "#E33C37"
        }
    }

    @Test
    fun studentAcceptsAnEmailedInvitationFromItsLink() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT, email = "kai@example.com")
        val g = classOf(teacher, "Astronomy 6")
        // A group_invitations row for the student's email, created directly on the server.
        val invitation = app.server.table("group_invitations").add(com.evleno.stubserver.doc("group_id" to g["id"],
            "creator_id" to teacher.id, "user_id" to student.id, "email" to "kai@example.com"))
        // Signs in without launching, so the deep link is the first screen.
        app.signIn(student)
        // Built from the app's server path, carrying the invitation id in the path and the email
        // and class code as query parameters.
        val url = "${com.edmodo.app.application.env.AppSettings.current.serverPath}/group_invitations/${invitation["id"]}/accept?email=kai@example.com&group_code=${g["code"]}"
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .setClass(RuntimeEnvironment.getApplication(), com.edmodo.app.page.launch.DeepLinkActivity::class.java)
        // setup() takes the deep link activity through create, start and resume with this intent.
        org.robolectric.Robolectric.buildActivity(com.edmodo.app.page.launch.DeepLinkActivity::class.java, link).setup()
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        app.waitUntil("the invitation screen") { shadowApp.peekNextStartedActivity() != null }
        // Drains every intent started so far; generateSequence stops at the first null from
        // nextStartedActivity.
        val started = generateSequence { shadowApp.nextStartedActivity }.toList()
        // Exactly one of them must target GroupInvitationActivity.
        val accept = started.single { it.component?.className == GroupInvitationActivity::class.java.name }
        // Robolectric does not launch started activities, so the test builds
        // GroupInvitationActivity from that intent itself.
        org.robolectric.Robolectric.buildActivity(GroupInvitationActivity::class.java, accept).setup()
        app.waitUntil("the membership") {
            app.server.memberships.any { it.long("user_id") == student.id && it.long("group_id") == g.long("id") && it["type"] == "read_write_member" }
        }
        // Accepting must end on the class's detail screen.
        val detail = app.next<GroupDetailActivity>()
        app.waitForText(detail, "Astronomy 6")
    }

    @Test
    fun teacherCreatesAGroupFromMyGroups() {
        val teacher = app.register(Role.TEACHER)
        val tabs = app.openTab(teacher, R.string.account)
        app.click(app.view<View>(tabs, R.id.group))
        val groups = app.next<com.edmodo.app.page.community.GroupsAndPagesActivity>()
        // Waits until the groups screen has added fabCreate before clicking it.
        app.waitUntil("the create button") { groups.findViewById<View>(R.id.fabCreate) != null }
        app.clickFloatingAction(groups.findViewById<View>(R.id.fabCreate))
        val create = app.next<CreateGroupActivity>()
        app.waitForText(create, "0/500")
        app.type(create, R.id.etClassName, "Reading Club")
        app.click(app.view<View>(create, R.id.subject))
        app.click(create, "English")
        app.click(app.view<View>(create, R.id.subSubject))
        app.click(create, "English")
        app.click(app.view<View>(create, R.id.btnAssign))
        app.waitUntil("the group to be created") {
            // A group made from the account tab's groups list must be saved with group_user_type
            // "teacher".
            app.server.groups.any { it["title"] == "Reading Club" && it["group_user_type"] == "teacher" }
        }
    }

    @Test
    fun licensedTeacherFindsAndJoinsADistrictGroup() {
        val owner = app.register(Role.TEACHER)
        val teacher = licensedTeacher()
        val st = app.server
        val g = districtGroup(st.users[owner.id]!!, "District Math Circle", "Math teachers of the district")
        // Lets any teacher join, so the join below should give full membership at once.
        g["anyone_can_join"] = true
        val groups = enterpriseGroups(teacher)
        app.selectTab(groups, "Find groups")
        app.click(groups, "District Math Circle")
        val detail = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity>()
        app.waitUntil("the join button") { detail.findViewById<View>(R.id.btnJoin)?.isShown == true }
        app.click(detail.findViewById<View>(R.id.btnJoin))
        // membershipOfTeacher returns null until the join lands.
        app.waitUntil("the membership") { membershipOfTeacher(teacher, g) == "read_write_member" }
    }

    @Test
    fun licensedTeacherAsksToJoinALockedDistrictGroup() {
        val owner = app.register(Role.TEACHER)
        val teacher = licensedTeacher()
        val g = districtGroup(app.server.users[owner.id]!!, "District Chess Club", "Chess teachers of the district")
        // A locked group; the same join button must now only file a request.
        g["locked"] = true
        val groups = enterpriseGroups(teacher)
        app.selectTab(groups, "Find groups")
        app.click(groups, "District Chess Club")
        val detail = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity>()
        app.waitUntil("the join button") { detail.findViewById<View>(R.id.btnJoin)?.isShown == true }
        app.click(detail.findViewById<View>(R.id.btnJoin))
        app.waitUntil("the join request") { membershipOfTeacher(teacher, g) == "pending_member" }
        // The detail screen must then show the pending string.
        app.waitForText(detail, detail.getString(R.string.pending))
    }

    /**
     * Returns the type of a's membership in g, or null when there is none; singleOrNull also gives
     * null if there are two rows.
     */
    private fun membershipOfTeacher(a: Account, g: Doc) =
        app.server.memberships.singleOrNull { it.long("user_id") == a.id && it.long("group_id") == g.long("id") }?.get("type")

    @Test
    fun licensedTeacherCreatesAPrivateGroupNeedingADescription() {
        val teacher = licensedTeacher()
        val st = app.server
        val groups = enterpriseGroups(teacher)
        app.waitUntil("the create button") { groups.findViewById<View>(R.id.fabCreate) != null }
        app.clickFloatingAction(groups.findViewById<View>(R.id.fabCreate))
        val create = app.next<com.edmodo.app.page.group.enterprise.CreateEnterpriseGroupActivity>()
        // Waits until the form's etGroupName exists before measuring it.
        app.waitUntil("the form") { create.findViewById<View>(R.id.etGroupName) != null }
        // The form stands under the app bar.
        assertTrue(top(create.findViewById(R.id.etGroupName)) >= top(create.findViewById(R.id.toolbar)) + create.findViewById<View>(R.id.toolbar).height)
        // Toggles the public or private option before the name is typed.
        app.click(create.findViewById<View>(R.id.layoutPublicPrivateOption))
        app.type(create, R.id.etGroupName, "Lesson Study")
        app.clickMenu(create, R.id.mnuCreate)
        app.idle()
        // Without a description, mnuCreate must show this toast.
        assertEquals("Description cannot be blank", ShadowToast.getTextOfLatestToast())
        app.type(create, R.id.etGroupDescription, "Teachers planning lessons together")
        app.clickMenu(create, R.id.mnuCreate)
        app.waitUntil("the group to be created") {
            // With the description added, a teachers' group with both the name and the description
            // must exist.
            app.server.groups.any { it["title"] == "Lesson Study" && it["description"] == "Teachers planning lessons together" && it["group_user_type"] == "teacher" }
        }
    }

    @Test
    fun licensedTeacherApprovesAJoinRequestToTheirDistrictGroup() {
        val teacher = licensedTeacher()
        val asker = app.register(Role.TEACHER, firstName = "Lena", lastName = "Ortiz")
        val st = app.server
        val u = st.users[teacher.id]!!
        val g = districtGroup(u, "District Art Team", "Art teachers of the district")
        // The other teacher's request is seeded as pending_member.
        joinGroup(st, st.users[asker.id]!!, g, "pending_member")
        val groups = enterpriseGroups(teacher)
        app.click(groups, "District Art Team")
        val detail = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity>()
        app.waitUntil("the pending requests count") {
            // EdmCountButton ecbPending must be shown with a count of 1, the one request.
            detail.findViewById<com.edmodo.library.ui.button.EdmCountButton>(R.id.ecbPending)?.let { it.isShown && it.count == 1 } == true
        }
        app.click(detail.findViewById<View>(R.id.ecbPending))
        val pending = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupPendingMembersActivity>()
        // The screen's bar reads its title over the requests, with its close arrow.
        val title = app.waitForText(pending, pending.getString(R.string.join_requests_with_count, 1))
        val bar = app.view<androidx.appcompat.widget.Toolbar>(pending, R.id.toolbar)
        // The toolbar's rectangle must fully contain the title's.
        assertTrue(title.width > 0 && box(bar).contains(box(title)))
        assertTrue(box(title).bottom <= box(app.waitForText(pending, "Lena Ortiz")).top)
        app.click(rowView(pending, "Lena Ortiz", R.id.btnApprove))
        app.waitUntil("the approved membership") { membershipOfTeacher(asker, g) == "read_write_member" }
        // The toolbar's only ImageButton is taken as its close arrow; single() fails if there are
        // none or several.
        app.click((0 until bar.childCount).map { bar.getChildAt(it) }.single { it is android.widget.ImageButton })
        // The close arrow must finish the pending screen.
        app.waitUntil("the screen to close") { pending.isFinishing }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun licensedTeacherSeesTheMembersOfTheirDistrictGroup() {
        val teacher = licensedTeacher()
        val member = app.register(Role.TEACHER, firstName = "Omar", lastName = "Haddad")
        val st = app.server
        val u = st.users[teacher.id]!!
        val g = districtGroup(u, "District Music Team", "Music teachers of the district")
        joinGroup(st, st.users[member.id]!!, g, "read_write_member")
        // More members than the strip shows: its first icon carries the "more" mark.
        repeat(7) { joinGroup(st, st.users[app.register(Role.TEACHER).id]!!, g, "read_write_member") }
        // One pending request, which the members screen's join requests count must show as "1".
        joinGroup(st, st.users[app.register(Role.TEACHER).id]!!, g, "pending_member")
        val groups = enterpriseGroups(teacher)
        app.click(groups, "District Music Team")
        val detail = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity>()
        val icons = detail.findViewById<RecyclerView>(R.id.rvMembers)
        app.waitUntil("the member icons") { icons.isShown && icons.childCount > 0 }
        // The strip's ivMore must be shown with a drawable set.
        app.waitUntil("the more mark") { icons.findViewById<android.widget.ImageView>(R.id.ivMore)?.let { it.isShown && it.drawable != null } == true }
        // The strip shows each member it holds, side by side within it.
        assertEquals(icons.adapter!!.itemCount, icons.childCount)
        val shownIcons = (0 until icons.childCount).map { box(icons.getChildAt(it)) }.sortedBy { it.left }
        // Sorted by left edge, each icon needs width and must lie within the strip's rectangle.
        assertTrue(shownIcons.all { it.width() > 0 && box(icons).contains(it) })
        // Adjacent icons must not overlap: each right edge is at or before the next icon's left
        // edge.
        assertTrue(shownIcons.zipWithNext().all { (a, b) -> a.right <= b.left })
        // Offline before the click, so the members screen's first load fails.
        app.server.offline = true
        app.click(icons.getChildAt(0))
        val members = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupMemberActivity>()
        // Offline, the members' load fails: the network error's message, then its Retry, on the page in sight (not the admins' page aside); back online, Retry lists the members.
        app.waitUntil("the network error's Retry in sight") { app.findText(members, "Retry")?.getGlobalVisibleRect(Rect()) == true }
        val (message, retry) = listOf("Network error", "Retry").map { app.findText(members, it)!! }
        // The message must have a nonempty rectangle and end at or above Retry's top.
        assertTrue("message ${box(message)} above Retry ${box(retry)}", !box(message).isEmpty && box(message).bottom <= box(retry).top)
        app.server.offline = false
        // Back online, the Retry click reloads the members.
        app.click(retry)
        val omar = app.waitForText(members, "Omar Haddad")
        // The screen reads its bar, the group's cover, the search, then the members.
        app.assertBarCoverThen(members, members.getString(R.string.members), app.view(members, R.id.contentSearchView))
        // Each member row starts at or below the search view's bottom.
        assertTrue(box(omar).top >= box(app.view(members, R.id.contentSearchView)).bottom)
        // Its join requests button reads its word and count apart, more than a space between them as drawn.
        val requests = app.waitForText(members, members.getString(R.string.join_requests))
        // The count (tvCount) is found through the label's parent.
        val count = (requests.parent as View).findViewById<TextView>(R.id.tvCount)
        assertEquals("1", count.text.toString())
        // Sorted by left edge, so the check holds whichever side the count is drawn on.
        val (first, second) = listOf(requests, count).sortedBy { box(it).left }
        // The first text's left, plus its drawn width, plus one space's width must not pass the
        // second's left. For example, left 40, text 90 and space 4 require the second to start at
        // 134 or later.
        assertTrue(box(first).left + first.paint.measureText(first.text.toString()) + first.paint.measureText(" ") <= box(second).left)
    }

    @Test
    fun accessRolesOpenAsTheDeviceTurnsStillChangeTheMembersRole() {
        val teacher = licensedTeacher()
        val member = app.register(Role.TEACHER, firstName = "Omar", lastName = "Haddad")
        val st = app.server
        val g = districtGroup(st.users[teacher.id]!!, "District Art Team", "Art teachers of the district")
        joinGroup(st, st.users[member.id]!!, g, "read_write_member")
        val groups = enterpriseGroups(teacher)
        app.click(groups, "District Art Team")
        val detail = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity>()
        val icons = detail.findViewById<RecyclerView>(R.id.rvMembers)
        app.waitUntil("the member icons") { icons.isShown && icons.childCount > 0 }
        app.click(icons.getChildAt(0))
        val members = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupMemberActivity>()
        app.click(members, "Omar Haddad")
        var omar: Activity = app.next<GroupMemberDetailActivity>()
        scrollAndClick(omar, "Change access role")
        // Waits until the roles dialog holds the set_read_only text before the device turns.
        app.waitUntil("the access roles") { app.dialog()?.let { app.hasText(it.window!!.decorView, omar.getString(R.string.set_read_only)) } == true }
        // The roles come back with the turned screen and still reach it.
        omar = app.turn(omar)
        // The click goes through the recreated activity, and must still change the member's role.
        app.click(omar, omar.getString(R.string.set_read_only))
        app.waitUntil("read-only membership") {
            app.server.memberships.single { it.long("user_id") == member.id && it.long("group_id") == g.long("id") }["type"] == "read_only_member"
        }
    }

    @Test
    fun licensedTeacherOpensTheSmallGroupsOfTheirDistrictGroup() {
        val teacher = licensedTeacher()
        val st = app.server
        val u = st.users[teacher.id]!!
        val g = districtGroup(u, "District Drama Team", "Drama teachers of the district")
        // A small group under the district group, through parent_group_id.
        createGroup(st, u, mapOf("title" to "Stagecraft", "group_user_type" to "teacher", "parent_group_id" to g["id"]))
        val groups = enterpriseGroups(teacher)
        app.click(groups, "District Drama Team")
        val detail = app.next<com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity>()
        // The group's buttons are set up once its page knows the teacher is a member.
        app.waitUntil("the group's buttons") { listOf(R.string.upcoming, R.string.calendar).any { app.findText(detail, detail.getString(it)) != null } }
        app.click(detail.findViewById<View>(R.id.ecbSmallGroup))
        val small = app.next<com.edmodo.app.page.group.enterprise.EnterpriseSmallGroupActivity>()
        // The small groups screen must list the seeded small group by its title.
        val row = app.waitForText(small, "Stagecraft")
        // The screen reads its bar, the group's cover, then the small groups; a tap on one opens it.
        app.assertBarCoverThen(small, small.getString(R.string.small_groups), row)
        app.click(row)
        // Clicking the row must start some next activity.
        app.nextActivity()
    }

    @Test
    fun teacherSearchesTheirClassesFromTheClassesTab() {
        val teacher = app.register(Role.TEACHER)
        classOf(teacher, "Marine Biology")
        classOf(teacher, "World History")
        val tabs = classesTab(teacher)
        classesMore(tabs)
        app.click(tabs, "Search classes")
        val search = app.next<SearchClassesActivity>()
        val bar = app.view<com.edmodo.ui.textfield.EdmSearchBar>(search, R.id.contentSearchView)
        bar.getEditText().setText("Marine")
        // The text is set, then IME_ACTION_SEARCH is fired on the field, as the keyboard's search
        // key would.
        bar.getEditText().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val found = app.waitForText(search, "Marine Biology")
        // Only the matching class may be listed.
        assertEquals(null, app.findText(search, "World History"))
        // The row reads the class's colour, then its name beside it.
        val colour = rowOf(found).findViewById<View>(R.id.classColorView)
        // The colour view must have width and end at or before the name's left edge.
        assertTrue(colour.width > 0 && box(colour).right <= box(found).left)
        // The two rectangles must overlap vertically, so the colour sits beside the name, not
        // above or below it.
        assertTrue(box(colour).top < box(found).bottom && box(colour).bottom > box(found).top)
    }

    /** Signs in a teacher not yet onboarded and goes on to set up a class, up to its grades row. */
    private fun gradesOfTheFirstClassWhileOnboarding(): Pair<Activity, com.edmodo.rangebar.RangeBar> {
        // A teacher registered with onboarded = false, so launching runs the onboarding screens.
        app.signIn(app.register(Role.TEACHER, firstName = "Ada", onboarded = false))
        val auth = app.launch()
        // btnNext moves past the first onboarding page, and then "Set up a class" is picked.
        app.click(app.view<View>(auth, R.id.btnNext))
        app.click(auth, "Set up a class")
        val bar = app.view<com.edmodo.rangebar.RangeBar>(auth, R.id.rangebarGradeLevel)
        // Waits until the RangeBar rangebarGradeLevel is shown.
        app.waitUntil("the grades row") { bar.isShown }
        // Returns the onboarding activity together with the range bar for the tests to drive.
        return auth to bar
    }

    @Test
    fun teacherSetsTheGradesOfTheirFirstClassWhileOnboarding() {
        val (auth, bar) = gradesOfTheFirstClassWhileOnboarding()
        // The grades row reads its title, then the range bar, then the first and last grade under it.
        bar.setThumbIndices(2, 5)
        app.idle()
        val title = app.view<TextView>(auth, R.id.textviewGradeTitle)
        val first = app.view<TextView>(auth, R.id.textviewStartGradeLevel)
        val last = app.view<TextView>(auth, R.id.textviewEndGradeLevel)
        assertEquals(auth.getString(R.string.grades), title.text.toString())
        // The bar needs height, and the title must end at or above the bar's top.
        assertTrue(bar.height > 0 && box(title).bottom <= box(bar).top)
        // Indices 2 and 5 must give two nonblank and different grade texts.
        assertTrue(first.text.isNotBlank() && last.text.isNotBlank() && first.text != last.text)
        // Both grade texts must start at or below the bar's bottom.
        assertTrue(box(first).top >= box(bar).bottom && box(last).top >= box(bar).bottom)
        // The first grade must end at or before the last grade's left edge.
        assertTrue(box(first).right <= box(last).left)
    }

    @Test
    fun tappingTheFirstGradeKeepsTheLastGradeWhileOnboarding() {
        val (auth, bar) = gradesOfTheFirstClassWhileOnboarding()
        // Sets the range to indices 2 and 12 before the tap.
        bar.setThumbIndices(2, 12)
        app.idle()
        // A tap at the bar's start takes the first grade there; the last grade stays where it was set.
        val y = bar.height / 2f
        // ACTION_DOWN at x = 1, near the bar's left end, at half its height.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, y, 0))
        // The matching ACTION_UP at the same point completes the tap.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1f, y, 0))
        // The left thumb must move to index 0.
        app.waitUntil("the first grade to move") { bar.leftIndex == 0 }
        // The right thumb must stay at the 12 set before the tap.
        assertEquals(12, bar.rightIndex)
    }
}
