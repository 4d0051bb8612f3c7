/*
 * Search jobs from the program's start: the main tabs' search entry opens the search screen, a
 * typed query finds people, classes and posts, and a submitted query comes back as a recent-query
 * suggestion that searches again when tapped, until the history is cleared.
 */
package com.edmodo.app.page.search

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SearchView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.app.page.search.filter.StaticSearchFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    /** A teacher signed in, with the class "Rivers and Lakes" and their note [text] in it. */
    private fun classWithPost(text: String) {
        val me = app.register(Role.TEACHER)
        app.signIn(me)
        val group = app.call { OneAPI.service.createGroup(groupUserType = "student", title = "Rivers and Lakes") }
        com.evleno.stubserver.createMessage(app.server, app.server.users[me.id]!!, "note", mapOf("text" to text), mapOf("groups" to listOf(group.id)))
    }

    private fun openSearch(tabs: Activity): SearchableActivity {
        app.click(app.view<View>(tabs, R.id.toolbarSearch))
        return app.next()
    }

    /** Types [query] into the search box key by key, then submits it. */
    private fun search(screen: SearchableActivity, query: String) {
        val box = app.view<SearchView>(screen, R.id.svSearch)
        for (i in 1..query.length) box.setQuery(query.substring(0, i), false)
        box.setQuery(query, true)
        app.idle()
    }

    @Test
    fun teacherSearchesForPeopleClassesAndPosts() {
        app.register(Role.TEACHER, firstName = "Quinn", lastName = "Rivers")
        classWithPost("Rivers flood in spring")

        val screen = openSearch(app.launch())
        search(screen, "Rivers")
        // A person's row reads the picture, then the name over what they are, the action at the end.
        fun rows(v: View): List<View> = if (v.id == R.id.searchResultItemRootView && v.isShown) listOf(v)
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } }.orEmpty()
        var row: View? = null
        app.waitUntil("Quinn's result row") {
            row = rows(screen.window.decorView).firstOrNull { it.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString() == "Quinn Rivers" }
            row != null
        }
        fun at(id: Int) = row!!.findViewById<View>(id).let { v -> android.graphics.Rect().also { v.getGlobalVisibleRect(it) } }
        val name = at(R.id.tvTitle)
        org.junit.Assert.assertTrue(at(R.id.tvImageView).right <= name.left && name.right <= at(R.id.ivAddMember).left && name.bottom <= at(R.id.tvDescription).top)
        app.waitForText(screen, "Rivers and Lakes")
        app.waitForText(screen, "Rivers flood in spring")
        app.waitForText(screen, "0 likes · 0 comments")
    }

    /** A hashtag searched for heads the Posts page with its topic: the name, its followers, Follow. */
    @Test
    fun teacherSearchesAHashtagAndSeesItsTopic() {
        app.promptsOff()
        classWithPost("Floods in #spring")

        val screen = openSearch(app.launch())
        search(screen, "#spring")
        app.click(screen, "Posts")
        val button = app.waitForText(screen, "Follow")
        app.waitUntil("the Posts page in sight") { button.getGlobalVisibleRect(android.graphics.Rect()) }
        val title = (button.parent as View).findViewById<android.widget.TextView>(R.id.title)
        val count = (button.parent as View).findViewById<android.widget.TextView>(R.id.body)
        assertEquals("#spring", title.text.toString())
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        org.junit.Assert.assertTrue(top(title) + title.height <= top(count) && top(count) + count.height <= top(button))
    }

    /** A publisher's page found on the Pages tab: its row reads picture, name, followers, about, with Follow at the end. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun teacherFindsAPublishersPageAndFollowsIt() {
        app.promptsOff()
        val me = app.register(Role.TEACHER)
        app.signIn(me)

        val screen = openSearch(app.launch())
        search(screen, "Stand-in")
        // The five tabs read whole, one after another: no label cut or broken onto a second line (measured in the real font).
        val tabs = app.view<com.google.android.material.tabs.TabLayout>(screen, R.id.tabLayout)
        val labels = (0 until tabs.tabCount).map { i ->
            val tab = tabs.getTabAt(i)!!.view
            (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<android.widget.TextView>().first { it.isShown }
        }
        assertEquals(listOf("All results", "Posts", "Groups", "People", "Pages"), labels.map { it.text.toString() })
        fun left(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0]
        for ((a, b) in labels.zipWithNext()) org.junit.Assert.assertTrue(left(a) + a.width <= left(b))
        for (label in labels) org.junit.Assert.assertTrue("${label.text}: ${label.layout.lineCount} lines",
            label.width > 0 && label.layout.lineCount == 1 && label.layout.getEllipsisCount(0) == 0)

        app.selectTab(screen, "Pages")
        fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }.orEmpty())
        var name: android.widget.TextView? = null
        app.waitUntil("the publisher's row in sight") {
            name = all(screen.window.decorView).filterIsInstance<android.widget.TextView>()
                .firstOrNull { it.id == R.id.tvName && it.text.toString() == "Stand-in Publishing" && it.getGlobalVisibleRect(android.graphics.Rect()) }
            name != null
        }
        val row = name!!.parent as View
        fun at(id: Int) = row.findViewById<View>(id).let { v -> android.graphics.Rect().also { org.junit.Assert.assertTrue(v.getGlobalVisibleRect(it)) } }
        assertEquals("0 followers", row.findViewById<android.widget.TextView>(R.id.tvFollowerCount).text.toString())
        assertEquals("Free practice material", row.findViewById<android.widget.TextView>(R.id.tvDescription).text.toString())
        val (thumb, title, count, about, follow) = listOf(R.id.ivThumb, R.id.tvName, R.id.tvFollowerCount, R.id.tvDescription, R.id.ivFollow).map(::at)
        org.junit.Assert.assertTrue("$thumb $title $count $about $follow", thumb.right <= title.left && title.bottom <= count.top &&
            count.bottom <= about.top && title.right <= follow.left && about.right <= follow.left && follow.right <= screen.window.decorView.width)
        app.click(row.findViewById(R.id.ivFollow))
        app.waitUntil("the server to keep the follow") { app.server.table("publisher_follows").any { it["user_id"] == me.id } }
    }

    @Test
    fun filteringThePeopleTabToTeachersLeavesOnlyTheTeacher() {
        app.register(Role.TEACHER, firstName = "Quinn", lastName = "Rivers")
        app.register(Role.STUDENT, firstName = "Sam", lastName = "Rivers")
        app.promptsOff()
        app.signIn(app.register(Role.TEACHER))

        val screen = openSearch(app.launch())
        search(screen, "Rivers")
        app.waitForText(screen, "Sam Rivers")
        app.click(screen, "People")
        app.waitUntil("the People page in sight") { app.findText(screen, "Filter")?.getGlobalVisibleRect(android.graphics.Rect()) == true }
        // Its other results end the page, with no toggle under them.
        assertEquals(null, app.findText(screen, "OFF"))
        app.click(screen, "Filter")
        val filter = app.next<StaticSearchFilterActivity>()
        app.click(filter, "Teachers")
        app.click(filter, "Apply")
        shadowOf(screen).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // Robolectric plays no transition between activities, so the filter link's shared-element exit
        // never completes and leaves the search window paused and its layout suppressed: end it as
        // the system does once the transition is over.
        val root = screen.window.decorView.parent
        root.javaClass.getMethod("setPausedForTransition", Boolean::class.javaPrimitiveType).invoke(root, false)
        (screen.window.decorView as android.view.ViewGroup).suppressLayout(false)
        app.waitUntil("the people tab to drop the student") { app.findText(screen, "Sam Rivers") == null }
        app.waitForText(screen, "Quinn Rivers")
    }

    @Test
    fun recentQueryIsSuggestedAndSearchesAgainUntilTheHistoryIsCleared() {
        app.register(Role.TEACHER, firstName = "Quinn", lastName = "Rivers")
        app.signIn(app.register(Role.TEACHER))
        val tabs = app.launch()
        val first = openSearch(tabs)
        search(first, "Quinn")
        first.finish()

        val second = openSearch(tabs)
        app.click(second, "Quinn")
        val results = app.next<SearchableActivity>()
        app.waitForText(results, "Quinn Rivers")

        val again = openSearch(tabs)
        app.click(again, app.findText(again, "Clear")!!.text.toString())
        check(app.findText(again, "Quinn") == null) { app.screenText(again) }
    }
}
