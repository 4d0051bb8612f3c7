/*
 * Stream jobs from the program's start: the home stream tab of NavigationTabActivity, the
 * composer, the post detail and the post menus, against the stand-in server.
 */
package com.edmodo.app.page.stream

import android.app.Activity
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.PeopleWhoLikeActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.Doc
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.createMessage
import com.evleno.stubserver.joinGroup
import com.evleno.stubserver.msgGroupIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreamJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    /** A class owned by [teacher] with [members] in it. */
    private fun classOf(teacher: Account, title: String, vararg members: Account): Doc {
        val st = app.server
        val g = createGroup(st, st.users[teacher.id]!!, mapOf("title" to title))
        members.forEach { joinGroup(st, st.users[it.id]!!, g) }
        return g
    }

    private fun post(author: Account, group: Doc, text: String): Doc =
        createMessage(app.server, app.server.users[author.id]!!, "note", mapOf("text" to text), mapOf("groups" to listOf(group["id"] as Long)))

    /** Signs in as [account] and starts the program; returns the tab host with the home stream showing. */
    private fun home(account: Account): Activity {
        app.signIn(account)
        return app.launch()
    }

    /** Hands [child]'s result (it has finished) back to [parent], as the system does. */
    private fun returnResult(parent: Activity, child: Activity) {
        val shadow = shadowOf(child)
        check(child.isFinishing) { "${child.javaClass.simpleName} did not finish" }
        shadowOf(parent).receiveResult(child.intent, shadow.resultCode, shadow.resultIntent)
        app.idle()
    }

    /** Waits for [text] on [activity], scrolling its lists down a step at a time to bring it into view. */
    private fun see(activity: Activity, text: String): android.widget.TextView {
        fun lists(v: View): List<androidx.recyclerview.widget.RecyclerView> = when (v) {
            is androidx.recyclerview.widget.RecyclerView -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        var steps = 0
        app.waitUntil("'$text' on ${activity.javaClass.simpleName}:\n${app.screenText(activity)}") {
            app.findText(activity, text) != null || run {
                if (++steps % 10 == 0) lists(activity.window.decorView).filter { it.isShown }.forEach { it.scrollBy(0, 150) }
                false
            }
        }
        return app.findText(activity, text)!!
    }

    private fun <T> dumpOnFailure(activity: Activity, block: () -> T): T =
        runCatching(block).onFailure { println(dumpViews(activity.window.decorView)) }.getOrThrow()

    @Test
    fun teacherReadsTheHomeStream() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Math 101", student)
        post(student, g, "Hello from a student")
        val tabs = home(teacher)
        dumpOnFailure(tabs) { see(tabs, "Hello from a student") }
    }

    @Test
    fun studentReadsTheHomeStream() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Math 101", student)
        post(teacher, g, "Homework is due Friday")
        val tabs = home(student)
        dumpOnFailure(tabs) { see(tabs, "Homework is due Friday") }
    }

    /** Picks the row showing [text] in the popup list shown last (the composer's share picker). */
    private fun pickFromPopup(text: String) {
        val popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
            ?: error("no popup shown")
        fun lists(v: View): List<android.widget.ListView> = when (v) {
            is android.widget.ListView -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        val list = lists(popup.contentView).first()
        fun texts(v: View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val adapter = list.adapter
        val pos = (0 until adapter.count).first { texts(adapter.getView(it, null, list)).any { t -> t.contains(text) } }
        list.performItemClick(adapter.getView(pos, null, list), pos, adapter.getItemId(pos))
        app.idle()
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherWritesAPostToAClassChosenAsRecipient() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = classOf(teacher, "Math 101", student)
        val tabs = home(teacher)
        app.click(app.view<View>(tabs, R.id.rlComposer))
        val composer = app.next<ComposerActivity>()
        dumpOnFailure(composer) {
            // The share picker: post to a class, then pick the class in the recipients list.
            app.click(app.view<View>(composer, R.id.linearLayoutShareContainer))
            pickFromPopup("Post to class")
            app.click(app.view<View>(composer, R.id.viewRecipient))
            val picker = app.next<SelectRecipientsActivity>()
            dumpOnFailure(picker) {
                app.click(picker, "Math 101")
                shadowOf(picker).clickMenuItem(R.id.mnuDone)
            }
            returnResult(composer, picker)
            app.waitForText(composer, "Math 101")
            app.type(composer, R.id.editTextMessageBody, "Quiz on chapter 3 tomorrow")
            app.click(app.view<View>(composer, R.id.tvAction))
            // Classes may schedule: share now.
            app.dialog()?.let { app.click(composer, "Share now") }
            app.waitUntil("the composer to finish") { composer.isFinishing }
        }
        val kept = app.server.table("messages").single()
        assertEquals("Quiz on chapter 3 tomorrow", kept["text"])
        assertEquals(listOf(g["id"]), msgGroupIds(kept))
        returnResult(tabs, composer)
        see(tabs, "Quiz on chapter 3 tomorrow")
    }

    /** The teacher opens a student's post from the home stream. */
    private fun openStudentPost(text: String): Triple<Account, Doc, MessageDetailActivity> {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT, firstName = "Sam")
        val g = classOf(teacher, "Math 101", student)
        val msg = post(student, g, text)
        val tabs = home(teacher)
        app.click(see(tabs, text))
        val detail = app.next<MessageDetailActivity>()
        app.waitForText(detail, text)
        return Triple(student, msg, detail)
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherOpensAPostAndReplies() {
        val (_, msg, detail) = openStudentPost("What pages do we read?")
        dumpOnFailure(detail) {
            app.type(detail, R.id.etTextComposer, "Pages 10 to 20")
            app.click(app.view<View>(detail, R.id.tvSend))
            see(detail, "Pages 10 to 20")
        }
        val reply = app.server.table("replies").single()
        assertEquals(msg["id"], reply["message_id"])
        assertEquals("Pages 10 to 20", reply["text"])
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherReactsToAPostAndSeesWhoReacted() {
        val (_, msg, detail) = openStudentPost("I finished the project")
        dumpOnFailure(detail) {
            app.click(app.view<View>(detail, R.id.buttonLike))
            app.click(see(detail, "1 person liked this post"))
        }
        val reaction = app.server.table("reactions").single()
        assertEquals(msg["id"], reaction["message_id"])
        val people = app.next<PeopleWhoLikeActivity>()
        dumpOnFailure(people) { app.waitForText(people, "Teacher Tester") }
    }
}
