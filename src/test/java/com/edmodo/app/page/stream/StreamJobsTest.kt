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

    @Test
    fun teacherReadsTheHomeStream() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        app.post(student, g, "Hello from a student")
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) { app.see(tabs, "Hello from a student") }
    }

    @Test
    fun studentReadsTheHomeStream() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        app.post(teacher, g, "Homework is due Friday")
        val tabs = app.home(student)
        app.dumpOnFailure(tabs) { app.see(tabs, "Homework is due Friday") }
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

    /** From the home stream's composer card: a post to the class [className], with [text] typed; returns the composer. */
    private fun composeToClass(tabs: Activity, className: String, text: String): ComposerActivity {
        app.click(app.view<View>(tabs, R.id.rlComposer))
        val composer = app.next<ComposerActivity>()
        app.dumpOnFailure(composer) {
            // The share picker: post to a class, then pick the class in the recipients list.
            app.click(app.view<View>(composer, R.id.linearLayoutShareContainer))
            pickFromPopup("Post to class")
            app.click(app.view<View>(composer, R.id.viewRecipient))
            val picker = app.next<SelectRecipientsActivity>()
            app.dumpOnFailure(picker) {
                app.click(app.see(picker, className))
                shadowOf(picker).clickMenuItem(R.id.mnuDone)
            }
            app.returnResult(composer, picker)
            app.waitForText(composer, className)
            app.type(composer, R.id.editTextMessageBody, text)
            app.click(app.view<View>(composer, R.id.tvAction))
        }
        return composer
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherWritesAPostToAClassChosenAsRecipient() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        val tabs = app.home(teacher)
        val composer = composeToClass(tabs, "Math 101", "Quiz on chapter 3 tomorrow")
        app.dumpOnFailure(composer) {
            // Classes may schedule: share now.
            app.dialog()?.let { app.click(composer, "Share now") }
            app.waitUntil("the composer to finish") { composer.isFinishing }
        }
        val kept = app.server.table("messages").single()
        assertEquals("Quiz on chapter 3 tomorrow", kept["text"])
        assertEquals(listOf(g["id"]), msgGroupIds(kept))
        app.returnResult(tabs, composer)
        app.see(tabs, "Quiz on chapter 3 tomorrow")
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherSchedulesAPost() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        app.classOf(teacher, "Math 101", student)
        val tabs = app.home(teacher)
        val composer = composeToClass(tabs, "Math 101", "Reminder: bring calculators")
        app.dumpOnFailure(composer) { app.click(composer, "Schedule your post") }
        val picker = app.next<com.edmodo.app.page.common.DateTimePickerActivity>()
        val tomorrow = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 1) }
        (app.dialog() as android.app.DatePickerDialog).apply {
            updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH))
            getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        app.idle()
        (app.dialog() as android.app.TimePickerDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        app.returnResult(composer, picker)
        app.waitUntil("the scheduled post") { app.server.table("messages").any() }
        val kept = app.server.table("messages").single()
        val postAt = com.evleno.stubserver.parseTime(kept["post_at"] as String)!!
        check(postAt > System.currentTimeMillis() + 3600_000) { "post_at ${kept["post_at"]} is not in the future" }
        // The class does not see it yet.
        assertEquals(false, com.evleno.stubserver.canSeeMessage(app.server, kept, app.server.users[student.id]!!))
    }

    /** The body text of the topmost post row shown. */
    private fun firstPostText(activity: Activity): String? {
        fun bodies(v: View): List<android.widget.TextView> = when {
            v.id == R.id.textViewMessageBody && v.isShown -> listOf(v as android.widget.TextView)
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { bodies(v.getChildAt(it)) }
            else -> emptyList()
        }
        return bodies(activity.window.decorView).minByOrNull { IntArray(2).also { p -> it.getLocationOnScreen(p) }[1] }?.text?.toString()
    }

    /** The teacher opens a student's post from the home stream. */
    private fun openStudentPost(text: String): Triple<Account, Doc, MessageDetailActivity> {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT, firstName = "Sam")
        val g = app.classOf(teacher, "Math 101", student)
        val msg = app.post(student, g, text)
        val tabs = app.home(teacher)
        app.click(app.rowOf(app.see(tabs, text)))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) { app.see(detail, text) }
        return Triple(student, msg, detail)
    }

    @Test
    fun teacherOpensAPostAndReplies() {
        val (_, msg, detail) = openStudentPost("What pages do we read?")
        app.dumpOnFailure(detail) {
            app.type(detail, R.id.etTextComposer, "Pages 10 to 20")
            app.click(app.view<View>(detail, R.id.tvSend))
            app.waitUntil("the reply to be kept") { app.server.table("replies").any() }
            app.waitUntil("the reply row") { app.findText(detail, "Pages 10 to 20")?.id == R.id.textViewReplyBody }
        }
        val reply = app.server.table("replies").single()
        assertEquals(msg["id"], reply["message_id"])
        assertEquals("Pages 10 to 20", reply["text"])
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherReactsToAPostAndSeesWhoReacted() {
        val (_, msg, detail) = openStudentPost("I finished the project")
        app.dumpOnFailure(detail) {
            app.click(app.view<View>(detail, R.id.buttonLike))
            app.waitUntil("the reaction to be kept") { app.server.table("reactions").any() }
            app.click(app.see(detail, "1 person liked this post"))
        }
        val reaction = app.server.table("reactions").single()
        assertEquals(msg["id"], reaction["message_id"])
        val people = app.next<PeopleWhoLikeActivity>()
        app.dumpOnFailure(people) { app.waitForText(people, "Teacher Tester") }
    }

    @Test
    fun studentVotesInAPollAndSeesTheResults() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        val poll = createMessage(app.server, app.server.users[teacher.id]!!, "poll",
            mapOf("text" to "Which day for the trip?", "content.poll_answers" to listOf("Monday", "Friday")), mapOf("groups" to listOf(g["id"] as Long)))
        val tabs = app.home(student)
        app.dumpOnFailure(tabs) {
            app.click(app.see(tabs, "Friday"))
            app.click(app.see(tabs, "Submit vote"))
            app.see(tabs, "100%")
        }
        @Suppress("UNCHECKED_CAST")
        val friday = (poll["poll_answers"] as List<Doc>).single { it["answer"] == "Friday" }
        assertEquals(listOf(student.id), friday["_voters"])
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherCopiesAPostLinkAndReportsAPost() {
        val (_, msg, detail) = openStudentPost("Look at this")
        app.dumpOnFailure(detail) {
            app.postMenu(detail, "Look at this", "Link to post")
            val clip = (detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!
            assertEquals(true, clip.getItemAt(0).text.endsWith("/post/${msg["id"]}"))

            app.postMenu(detail, "Look at this", "Report this post")
            app.click(app.waitForText(detail, "Spam"))
            app.click(app.view<View>(detail, R.id.btnNext))
            app.type(detail, R.id.etMoreInfo, "Not about class")
            app.click(app.view<View>(detail, R.id.btnReport))
            app.waitUntil("the report to be kept") { app.server.table("reports").any() }
        }
        val report = app.server.table("reports").single()
        assertEquals(msg["id"], report["resource_id"])
        assertEquals("Not about class", report["description"])
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherEditsAndDeletesOwnPost() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        val msg = app.post(teacher, g, "Test on Monday")
        val tabs = app.home(teacher)
        app.click(app.rowOf(app.see(tabs, "Test on Monday")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) { app.postMenu(detail, "Test on Monday", "Edit Post") }
        val composer = app.next<ComposerActivity>()
        app.dumpOnFailure(composer) {
            app.type(composer, R.id.editTextMessageBody, "Test on Tuesday")
            app.click(app.view<View>(composer, R.id.tvAction))
            app.waitUntil("the edit to be saved") { msg["text"] == "Test on Tuesday" }
        }
        app.returnResult(detail, composer)
        app.dumpOnFailure(detail) {
            app.see(detail, "Test on Tuesday")
            app.postMenu(detail, "Test on Tuesday", "Delete Post")
            app.click(detail, "OK")
            app.waitUntil("the post to be deleted") { app.server.table("messages").none() }
        }
    }

    @Test
    fun teacherFiltersAndSortsTheHomeStream() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        val older = app.post(teacher, g, "Field trip forms")
        app.post(student, g, "Can I bring a friend?")
        // A reply to the older post makes it the one with the latest activity.
        older["_activity_at"] = app.server.now() + 1000
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            app.see(tabs, "Can I bring a friend?")
            // Sort by latest activity: the older post comes first.
            app.click(app.see(tabs, "Sort"))
            app.click(app.waitForText(tabs, "Latest activity"))
            app.click(app.view<View>(tabs, R.id.btn_apply))
            app.waitUntil("the older post on top") { firstPostText(tabs) == "Field trip forms" }
            // Filter: only the teacher's own posts.
            app.click(app.see(tabs, "Filter"))
            app.click(app.see(tabs, "By me"))
            app.click(app.view<View>(tabs, R.id.btnApplyFilter))
            app.waitUntil("the filtered stream") { app.findText(tabs, "Can I bring a friend?") == null }
            app.see(tabs, "Field trip forms")
        }
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherSharesAPostToAnotherClassAndToAnotherApp() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        val science = app.classOf(teacher, "Science", student)
        val msg = app.post(teacher, g, "Great article on fractions")
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            // To another app: the system's share chooser gets the post's link.
            app.click(app.rowOf(app.see(tabs, "Great article on fractions")).findViewById<View>(R.id.buttonShare))
            app.click(tabs, "More options")
            val chooser = app.startedIntent()!!
            assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
            assertEquals(android.content.Intent.ACTION_SEND, send.action)
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            // To a class: pick the class, then the composer shares the post there.
            app.click(app.rowOf(app.see(tabs, "Great article on fractions")).findViewById<View>(R.id.buttonShare))
            app.click(tabs, "Share to a class")
        }
        val picker = app.next<SelectRecipientsActivity>()
        app.dumpOnFailure(picker) {
            app.click(app.see(picker, "Science"))
            shadowOf(picker).clickMenuItem(R.id.mnuDone)
        }
        app.returnResult(tabs, picker)
        val composer = app.next<ComposerActivity>()
        app.dumpOnFailure(composer) {
            app.type(composer, R.id.editTextMessageBody, "Worth a read")
            app.click(app.view<View>(composer, R.id.tvAction))
            app.dialog()?.let { app.click(composer, "Share now") }
            app.waitUntil("the shared post") { app.server.table("messages").count() == 2 }
        }
        val shared = app.server.table("messages").last()
        assertEquals(listOf(science["id"]), msgGroupIds(shared))
        @Suppress("UNCHECKED_CAST")
        val attached = (shared["attachments"] as Map<String, Any?>)["_messages"] as List<Map<String, Any?>>
        assertEquals(msg["id"], (attached.single()["id"] as Number).toLong())
    }

    @org.junit.Ignore("in progress")
    @Test
    fun teacherBlocksAndUnblocksAPostAuthor() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val g = app.classOf(teacher, "Math 101", student)
        app.post(student, g, "Spam spam spam")
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) { app.click(app.rowOf(app.see(tabs, "Spam spam spam")).findViewById<View>(R.id.imageViewAvatar)) }
        val profile = app.next<com.edmodo.app.page.profile.ProfileActivity>()
        val blocked = { app.server.table("blocked_users").any { it["user_id"] == teacher.id && it["blocked_user_id"] == student.id } }
        app.dumpOnFailure(profile) {
            app.click(app.view<View>(profile, R.id.btnBlock))
            app.dialog()?.let { d -> (d as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick(); app.idle() }
            app.waitUntil("the author to be blocked") { blocked() }
            app.click(app.view<View>(profile, R.id.btnBlock))
            app.dialog()?.let { d -> (d as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick(); app.idle() }
            app.waitUntil("the author to be unblocked") { !blocked() }
        }
    }
}
