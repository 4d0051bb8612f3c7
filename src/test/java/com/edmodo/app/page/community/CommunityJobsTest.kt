/*
 * Community and school jobs from the program's start: a teacher's school page from the account
 * tab, against the stand-in server.
 */
package com.edmodo.app.page.community

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.see
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.long
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    @Before
    fun noLaunchPrompts() = app.promptsOff()

    /** The top of [view] on screen. */
    private fun top(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    /**
     * The shown text [text] of [activity] once it is wholly in sight, as a user waits for a tab's page to slide in
     * before tapping on it.
     */
    private fun inSight(activity: Activity, text: String): TextView {
        var found: TextView? = null
        app.waitUntil("'$text' in sight") {
            found = app.findText(activity, text)
            found?.let { v -> Rect().let { r -> v.getGlobalVisibleRect(r) && r.width() == v.width } } == true
        }
        return found!!
    }

    /** Signs in as [account], starts the app and opens the account tab. */
    private fun accountTab(account: Account): Activity = app.openTab(account, R.string.account)

    /** A teacher of Riverside Elementary School opens the My pages tab of their groups and pages. */
    private fun openMyPages(): GroupsAndPagesActivity {
        val teacher = app.register(Role.TEACHER)
        val st = app.server
        st.users[teacher.id]!!["school_id"] = st.schools.first { it["name"] == "Riverside Elementary School" }["id"]
        val tabs = accountTab(teacher)
        app.click(app.view<View>(tabs, R.id.group))
        val groups = app.next<GroupsAndPagesActivity>()
        app.selectTab(groups, "My pages")
        return groups
    }

    @Test
    fun teacherOpensTheirSchoolPageFromMyPages() {
        val groups = openMyPages()
        // The page's row, tapped once the tab's page has slid into sight, reads its name, then its kind.
        val title = inSight(groups, "Riverside Elementary School")
        assertTrue(top(title) < top((title.parent as View).findViewById(R.id.TextViewCommunityDescription)))
        app.click(title)
        val school = app.next<CommunityDetailsActivity>()
        app.waitForText(school, "Springfield")
    }

    /**
     * With a school's page on top, another school's page is opened: its page asks for a single top, so the system
     * hands it to the open page, which then shows that school.
     */
    @Test
    fun anotherSchoolOpenedOverASchoolsPageShowsThatSchool() {
        val st = app.server
        val groups = openMyPages()
        app.click(inSight(groups, "Riverside Elementary School"))
        val page = app.next<CommunityDetailsActivity>()
        app.waitForText(page, "Springfield")
        val hillcrest = st.schools.first { it["name"] == "Hillcrest High School" }
        val intent = CommunityDetailsActivity.createIntent(com.edmodo.app.model.datastructure.recipients.Community(
            com.edmodo.app.model.datastructure.recipients.Community.TYPE_SCHOOL, null, hillcrest.long("id"),
            "Hillcrest High School", null, false, "Portland", "OR"))
        org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<*>>(
            org.robolectric.Shadows.shadowOf(page), "controller").pause().newIntent(intent).resume()
        app.waitForText(page, "Portland")
    }

    /** A teacher of a premium school joins one of its groups from the Groups tab of the school's page. */
    @Test
    fun teacherJoinsAGroupFromTheirPremiumSchoolsPage() {
        val teacher = app.register(Role.TEACHER)
        val st = app.server
        val school = st.schools.first { it["name"] == "Riverside Elementary School" }.apply { this["is_premium"] = true }
        st.users[teacher.id]!!["school_id"] = school["id"]
        val g = com.evleno.stubserver.createGroup(st, st.users[app.register(Role.TEACHER).id]!!,
            mapOf("title" to "Reading Circle", "group_user_type" to "teacher")).apply { this["anyone_can_join"] = true }
        val tabs = accountTab(teacher)
        app.click(app.view<View>(tabs, R.id.group))
        val groups = app.next<GroupsAndPagesActivity>()
        app.selectTab(groups, "My pages")
        app.click(inSight(groups, "Riverside Elementary School"))
        val page = app.next<CommunityDetailsActivity>()
        app.selectTab(page, "Groups")
        // The group's row offers Join, which asks first.
        inSight(page, "Reading Circle")
        app.click(inSight(page, page.getString(R.string.join)))
        app.click(app.dialog()!!.findViewById(android.R.id.button1))
        app.waitUntil("the membership") { app.server.memberships.any { it.long("user_id") == teacher.id && it.long("group_id") == g.long("id") } }
    }

    /** A licensed teacher whose district turned announcements on opens their school's page: its announcements come first. */
    @Test
    fun licensedTeacherReadsTheSchoolAnnouncementsOnItsPage() {
        val teacher = app.register(Role.TEACHER)
        val st = app.server
        val school = st.schools.first { it["name"] == "Riverside Elementary School" }
        st.users[teacher.id]!!.apply {
            this["school_id"] = school["id"]
            this["enterprise_account"] = mapOf("id" to 41L, "name" to "Springfield District")
            this["enterprise_features"] = mapOf("announcement" to true, "live_class" to false, "zoom" to false, "teams" to false,
                "licensed_zoom" to false, "private_discover" to false, "group_folders_search" to false)
        }
        for (text in listOf("Picture day is on Tuesday") + (1..11).map { "Lunch menu, week $it" })
            st.table("announcements").add(com.evleno.stubserver.doc("institution_type" to "school", "institution_id" to school["id"],
                "text" to text, "creator_id" to teacher.id))
        val tabs = accountTab(teacher)
        app.click(app.view<View>(tabs, R.id.pages))
        val pages = app.next<EnterprisePagesActivity>()
        app.click(pages, "Riverside Elementary School")
        val page = app.next<CommunityDetailsActivity>()
        fun like(text: String): View {
            var row: View = app.waitForText(page, text)
            while (row.findViewById<View>(R.id.buttonLike) == null) row = row.parent as View
            return row.findViewById(R.id.buttonLike)
        }
        app.click(like("Lunch menu, week 11"))
        app.waitUntil("the like to be kept") { st.table("announcement_reactions").any() }
        // The oldest of the twelve stands on the list's second page (ten a page), loaded as the list is scrolled to its
        // end: offline, it fails and a Retry row stands there; back online, tapping it loads the page.
        st.offline = true
        val retry = app.see(page, "Retry")
        st.offline = false
        app.click(retry)
        var list: View = app.see(page, "Picture day is on Tuesday")
        while (list !is androidx.recyclerview.widget.RecyclerView) list = list.parent as View
        val rows = list
        // Back at the top, in the same visit, the like is taken back: the server keeps none.
        app.waitUntil("the list's top") { rows.scrollBy(0, -400); !rows.canScrollVertically(-1) }
        app.click(like("Lunch menu, week 11"))
        app.waitUntil("the like to be taken back") { st.table("announcement_reactions").none() }
    }

    /** Opens [teacher]'s profile from the account tab and its join-school prompt. */
    private fun joinSchoolPrompt(teacher: Account): Activity {
        val tabs = accountTab(teacher)
        app.waitUntil("the account tab's profile row") { tabs.findViewById<View>(R.id.profileArea)?.isShown == true }
        app.click(tabs.findViewById<View>(R.id.profileArea))
        val profile = app.next<com.edmodo.app.page.profile.ProfileActivity>()
        app.waitUntil("the select-school button") { profile.findViewById<View>(R.id.btnSelectSchool)?.isShown == true }
        app.click(profile.findViewById<View>(R.id.btnSelectSchool))
        app.waitUntil("the join-school dialog") { app.dialog()?.findViewById<View>(R.id.layoutSearchSchool) != null }
        return profile
    }

    @Test
    fun teacherJoinsTheirSchoolByItsCode() {
        val teacher = app.register(Role.TEACHER)
        val profile = joinSchoolPrompt(teacher)
        // An unknown code keeps the prompt open with the reason.
        app.type(profile, R.id.etSchoolCode, "nope99")
        app.click(app.view<View>(profile, R.id.btnSubmit))
        app.waitForText(profile, profile.getString(R.string.invalid_inputted_school_code))
        app.type(profile, R.id.etSchoolCode, "lka789")
        app.click(app.view<View>(profile, R.id.btnSubmit))
        val confirm = app.next<ConfirmSchoolActivity>()
        // The school's name heads the page, above its Join button.
        assertTrue(top(app.waitForText(confirm, "Lakeside Academy")) < top(app.view(confirm, R.id.buttonConfirm)))
        app.click(app.view<View>(confirm, R.id.buttonConfirm))
        val lakeside = app.server.schools.first { it["name"] == "Lakeside Academy" }
        app.waitUntil("the teacher's school") { app.server.users[teacher.id]!!["school_id"] == lakeside["id"] }
    }

    @Test
    fun teacherFindsAndJoinsTheirSchoolFromTheProfile() {
        val teacher = app.register(Role.TEACHER)
        joinSchoolPrompt(teacher)
        app.click(app.dialog()!!.findViewById<View>(R.id.layoutSearchSchool))
        val select = app.next<SelectSchoolActivity>()
        fun searchView(v: View): androidx.appcompat.widget.SearchView? = v as? androidx.appcompat.widget.SearchView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { searchView(g.getChildAt(it)) } }
        var search: androidx.appcompat.widget.SearchView? = null
        app.waitUntil("the school search box") { search = searchView(select.window.decorView); search != null }
        search!!.setQuery("Hill", false)
        app.click(select, "Hillcrest High School")
        val confirm = app.next<ConfirmSchoolActivity>()
        app.click(app.view<View>(confirm, R.id.buttonConfirm))
        val hillcrest = app.server.schools.first { it["name"] == "Hillcrest High School" }
        app.waitUntil("the teacher's school") { app.server.users[teacher.id]!!["school_id"] == hillcrest["id"] }
    }
}
