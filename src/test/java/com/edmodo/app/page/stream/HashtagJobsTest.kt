/*
 * Hashtag jobs from the program's start: a post's hashtag opens that hashtag's stream, where the
 * user follows the topic; the stand-in server keeps the follow.
 */
package com.edmodo.app.page.stream

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HashtagJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    @Test
    fun teacherOpensAHashtagStreamAndFollowsIt() {
        val (teacher, _, g) = app.mathClass()
        // Hashtags show on posts by teachers.
        app.post(teacher, g, "Practice sheet for #fractions")
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            val row = app.rowOf(app.see(tabs, "Practice sheet for"))
            app.click(row.findViewById<View>(R.id.tvHashtags1))
        }
        val stream = app.next<HashtagStreamActivity>()
        app.dumpOnFailure(stream) {
            app.see(stream, "Practice sheet for #fractions")
            app.click(app.view<View>(stream, R.id.button))
            app.waitUntil("the follow to be kept") { app.server.table("topic_follows").any() }
        }
        val follow = app.server.table("topic_follows").single()
        assertEquals(teacher.id, follow["user_id"])
        assertEquals("fractions", app.server.table("topics")[(follow["topic_id"] as Number).toLong()]!!["name"])
    }

    @Test
    fun teacherPicksInterestsFromTheHomeStream() {
        val teacher = app.register(Role.TEACHER)
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) { app.click(app.see(tabs, "Pick interests")) }
        val picker = app.next<SelectInterestActivity>()
        app.dumpOnFailure(picker) {
            app.click(app.see(picker, "Math"))
            app.click(app.see(picker, "Science"))
            app.click(app.view<View>(picker, R.id.btnDone))
            app.waitUntil("the picker to finish") { picker.isFinishing }
        }
        val user = app.server.users[teacher.id]!!
        assertEquals(setOf("math", "science"), user["recommendation_interests"].toString().split(",").toSet())
        // The interests' topics are followed.
        assertEquals(2, app.server.table("topic_follows").count { it["user_id"] == teacher.id })
    }
}
