/*
 * Announcement jobs from the program's start: a school's announcement shows in the home stream's
 * marquee; the teacher opens the school announcements, one announcement, likes it and replies to it.
 */
package com.edmodo.app.page.announcement

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.dumpOnFailure
import com.edmodo.app.page.stream.home
import com.edmodo.app.page.stream.seeReply
import com.edmodo.app.page.stream.see
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.doc
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnouncementJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    /**
     * [teacher] starts the program, opens the announcement [text] from the home stream's marquee,
     * then from the announcements list, likes it and replies [reply]; the server keeps a like and a reply.
     */
    private fun readAndReply(teacher: Account, text: String, reply: String) {
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            app.see(tabs, text)
            // The card's arrow opens the list (its words take a tap themselves, for their links).
            app.click(app.view<View>(tabs, R.id.iv_right_icon))
        }
        val list = app.next<AnnouncementActivity>()
        val detail = app.dumpOnFailure(list) {
            app.see(list, text)
            app.waitUntil("the announcements' count") { app.hasText(list.window.decorView, "1 announcements") }
            // A first visit slides the first row open under a hint that rows swipe: a tap closes the
            // hint, the next slides the row closed, the next opens the announcement.
            app.waitForText(list, list.getString(R.string.announcement_swipe_hint))
            val row = app.view<View>(list, R.id.clAnnounceItem)
            app.click(row)
            app.waitUntil("the hint to close") { list.findViewById<View>(R.id.edmTooltipView) == null }
            app.click(row)
            app.waitUntil("the row to slide closed") { (row.parent as View).scrollX == 0 }
            app.click(row)
            app.next<AnnouncementDetailActivity>()
        }
        app.dumpOnFailure(detail) {
            app.see(detail, text)
            app.click(app.view<View>(detail, R.id.relativeLayoutButtonLike))
            app.waitUntil("the like to be kept") { app.server.table("announcement_reactions").any() }
            app.type(detail, R.id.etTextComposer, reply)
            app.click(app.view<View>(detail, R.id.tvSend))
            app.waitUntil("the reply to be kept") { app.server.table("announcement_replies").any() }
            app.seeReply(detail, reply)
        }
    }

    @Test
    fun teacherReadsASchoolAnnouncementAndReplies() {
        val principal = app.register(Role.TEACHER, firstName = "Pat")
        val teacher = app.register(Role.TEACHER)
        val school = app.server.schools.first()
        app.server.users[teacher.id]!!["school_id"] = school["id"]
        val a = app.server.table("announcements").add(doc("institution_type" to "school", "institution_id" to school["id"],
            "text" to "School closes early on Friday", "creator_id" to principal.id))
        readAndReply(teacher, "School closes early on Friday", "Thanks for the notice")
        val reply = app.server.table("announcement_replies").single()
        assertEquals(a["id"], reply["message_id"])
        assertEquals(a["id"], app.server.table("announcement_reactions").single()["message_id"])
    }

    @Test
    fun teacherReadsADistrictAnnouncementAndReplies() {
        val superintendent = app.register(Role.TEACHER, firstName = "Sam")
        val teacher = app.register(Role.TEACHER)
        val district = app.server.table("districts").add(doc("name" to "Riverside Unified", "city" to "Riverside", "state" to "CA"))
        val school = app.server.schools.first()
        school["district_id"] = district["id"]
        app.server.users[teacher.id]!!["school_id"] = school["id"]
        val a = app.server.table("announcements").add(doc("institution_type" to "district", "institution_id" to district["id"],
            "text" to "District offices closed Monday", "creator_id" to superintendent.id))
        readAndReply(teacher, "District offices closed Monday", "Noted, thank you")
        assertEquals(a["id"], app.server.table("announcement_replies").single()["message_id"])
    }
}
