/*
 * Post jobs from the program's start: the home stream's composer with recipients chosen in the
 * picker, and what a post's menus do (edit, delete, link, report, share), against the stand-in
 * server.
 */
package com.edmodo.app.page.stream

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.launch.DeepLinkActivity
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.app.testing.box
import com.evleno.stubserver.canSeeMessage
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.msgGroupIds
import com.evleno.stubserver.parseTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * Each test drives real activities under Robolectric through AppRule, then checks the rows that
 * app.server's tables hold; the tests read and edit those tables directly.
 */
@RunWith(RobolectricTestRunner::class)
class PostJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own AppRule and
     * its own server tables.
     */
    @get:Rule val app = AppRule(logcat = true)

    /**
     * From the home stream, the class [fromClass] and its composer: recipients chosen in the
     * picker ([pick] tapped there), [text] typed, and Share tapped; returns the composer.
     */
    private fun composeInClass(tabs: Activity, fromClass: String, pick: String?, text: String): ComposerActivity {
        // The composer opens already addressed to the class it was opened from, so a null pick
        // keeps that single recipient.
        val composer = app.classComposer(tabs, fromClass)
        app.dumpOnFailure(composer) {
            if (pick != null) {
                app.click(app.view<View>(composer, R.id.viewRecipient))
                val picker = app.next<SelectRecipientsActivity>()
                app.dumpOnFailure(picker) {
                    app.click(app.see(picker, pick))
                    // If tapping the row already finished the picker, Done is skipped; otherwise
                    // the Done menu item closes it.
                    if (!picker.isFinishing) app.clickMenu(picker, R.id.mnuDone)
                }
                // The composer only learns the picked recipients once the picker's result is
                // delivered, so this must run before waiting for the picked name.
                app.returnResult(composer, picker)
                app.waitForText(composer, pick)
            }
            app.type(composer, R.id.editTextMessageBody, text)
            // Only Share is tapped here; the caller handles whatever the composer shows next (such
            // as "Share now") and waits for the server itself.
            app.click(app.view<View>(composer, R.id.tvAction))
        }
        return composer
    }

    /** A teacher with a student in "Math 101", from the home stream into the class's composer. */
    private fun mathComposer(): ComposerActivity = app.classComposer(app.home(app.mathClass().teacher), "Math 101")

    /**
     * getLocationOnScreen fills [x, y], so index 0 is the view's left edge in screen pixels.
     */
    private fun left(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0]

    /** The shown text view inside [root] whose text starts with [text]. */
    private fun textIn(root: View, text: String): android.widget.TextView = when {
        // A shown TextView matches on a prefix, so "Math 101" also matches a label such as "Math
        // 101, Science".
        root is android.widget.TextView && root.isShown && root.text.startsWith(text) -> root
        // A child subtree with no match throws; runCatching turns that into null so the search
        // moves on to the next child, and the first match in depth-first order wins.
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { runCatching { textIn(root.getChildAt(it), text) }.getOrNull() }
        else -> null
    } ?: error("no '$text' in ${root.javaClass.simpleName}")

    /** Taps Share, then Share now, and waits for the server to keep the post. */
    private fun shareNow(composer: ComposerActivity) {
        // Expects the composer's Share to offer a "Share now" choice; the wait holds only while
        // the messages table starts empty, because any row ends it.
        app.click(app.view<View>(composer, R.id.tvAction))
        app.click(composer, "Share now")
        app.waitUntil("the post to be kept") { app.server.table("messages").any() }
    }

    @Test
    fun teacherWritesAPostToClassesChosenAsRecipients() {
        // mathClass yields the teacher, a student in the class, and the class row itself.
        val (teacher, student, math) = app.mathClass()
        // A second class with the same student gives the picker a "Science" entry to add beside
        // Math 101.
        val science = app.classOf(teacher, "Science", student)
        val tabs = app.home(teacher)
        // Science is picked on top of the default Math 101 recipient, so the post has two classes.
        val composer = composeInClass(tabs, "Math 101", "Science", "Quiz on chapter 3 tomorrow")
        app.dumpOnFailure(composer) {
            // "Share to" stands apart from the first recipient's name, a space between the words.
            val shareTo = app.view<View>(composer, R.id.tvShareTo)
            val first = textIn(app.view(composer, R.id.rvRecipients), "Math 101")
            // The gap runs from the end of "Share to" to where the first recipient's text begins,
            // padding included: "Share to" at x=16 with width 100 ends at 116, and a label at 118
            // with 4 px left padding gives a gap of 6 px.
            val gap = left(first) + first.totalPaddingLeft - (left(shareTo) + shareTo.width)
            // Four density-independent pixels in pixels: at density 2.0 the gap needs at least 8,
            // so the 6 px above would fail.
            assertTrue("gap $gap", gap >= 4 * composer.resources.displayMetrics.density)
            // The composer's title and its Share action sit inside its toolbar, on screen.
            val bar = app.view<View>(composer, R.id.toolbar)
            // Each view must have a positive width, and its right edge, measured in its parent's
            // coordinates, must not pass the toolbar's width.
            for (id in listOf(R.id.tvTitle, R.id.tvAction)) bar.findViewById<View>(id).let { assertEquals(true, it.width > 0 && it.right <= bar.width) }
            // composeInClass already tapped Share; this answers the follow-up choice.
            app.click(composer, "Share now")
            // Each class gets its own copy.
            app.waitForText(composer, "Each class will get its own copy")
            app.click(composer, "OK")
            // Exactly two rows are awaited: one copy per chosen class.
            app.waitUntil("the posts to be kept") { app.server.table("messages").count() == 2 }
        }
        val kept = app.server.table("messages").toList()
        assertEquals(listOf("Quiz on chapter 3 tomorrow", "Quiz on chapter 3 tomorrow"), kept.map { it["text"] })
        // Compared as a set because the test does not fix the order in which the two copies are
        // kept.
        assertEquals(setOf(listOf(math["id"]), listOf(science["id"])), kept.map { msgGroupIds(it) }.toSet())
    }

    /** The home composer's share control: the option in force, a tap opens the options, and each option offers the teacher's classes or groups. */
    @Test
    fun teacherSwitchesTheHomeComposerToAClassOrAGroup() {
        val (teacher, _, math) = app.mathClass()
        // A group of teachers, so the "Post to group" option has something to offer in the picker.
        createGroup(app.server, app.server.users[teacher.id]!!, mapOf("title" to "Science Teachers", "group_user_type" to "teacher"))
        val tabs = app.home(teacher)
        // The card may not exist yet while the home stream loads, hence the null-safe check.
        app.waitUntil("the home composer card") { tabs.findViewById<View>(R.id.rlComposer)?.isShown == true }
        app.click(tabs.findViewById<View>(R.id.rlComposer))
        val composer = app.next<ComposerActivity>()
        app.dumpOnFailure(composer) {
            // The share control reads the option in force and is tall enough for a finger.
            assertEquals("Public sharing", app.view<android.widget.TextView>(composer, R.id.textViewSelectedShareOption).text.toString())
            val control = app.view<View>(composer, R.id.linearLayoutShareContainer)
            // box gives the control's rectangle; 48 dp at density 2.0 means at least 96 px tall.
            assertTrue(box(control).height() >= 48 * composer.resources.displayMetrics.density)
            // The group option comes first and the class option last, so the class choice is the
            // one in force when the post is written below.
            for ((option, offered) in listOf("Post to group" to "Science Teachers", "Post to class" to "Math 101")) {
                // Moves the main looper's clock 3 s ahead, so this tap on the control is not close
                // in time to the taps of the previous pass.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
                app.click(control)
                // Robolectric records the most recently shown popup window; the wait below then
                // requires that window to be showing.
                val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
                app.waitUntil("the share options") { popup?.isShowing == true }
                // Each option: its name, its icon and check box on the name's line, its description under it.
                val name = textIn(popup.contentView, option)
                var row: View = name
                // Climbs from the option's name to the list item whose parent is the adapter view,
                // so the lookups below stay inside that one option.
                while (row.parent !is android.widget.AdapterView<*>) row = row.parent as View
                val line = box(name)
                assertTrue(line.bottom <= box(row.findViewById(R.id.textViewDescription)).top)
                // The icon's and check box's vertical centres must fall within the name's top and
                // bottom, which places them on the name's line.
                for (id in listOf(R.id.audienceIcon, R.id.checkBox)) assertTrue(box(row.findViewById(id)).centerY() in line.top..line.bottom)
                app.click(name)
                app.waitForText(composer, option)
                app.click(app.view<View>(composer, R.id.viewRecipient))
                val picker = app.next<SelectRecipientsActivity>()
                app.dumpOnFailure(picker) { app.see(picker, offered) }
                // For the class option a class is actually picked; for the group option the picker
                // is backed out of after checking that the group is listed.
                if (option == "Post to class") app.dumpOnFailure(picker) {
                    app.click(app.see(picker, offered))
                    if (!picker.isFinishing) app.clickMenu(picker, R.id.mnuDone)
                } else picker.onBackPressed()
                // The result, or the cancellation, goes back to the composer in both branches
                // before the next pass.
                app.returnResult(composer, picker)
            }
            // The class picked: the post goes to that class.
            app.waitForText(composer, "Math 101")
            app.type(composer, R.id.editTextMessageBody, "Bring your calculators")
            app.click(app.view<View>(composer, R.id.tvAction))
            app.waitUntil("the post to be kept") { app.server.table("messages").any() }
        }
        // The single kept post must be addressed only to Math 101.
        assertEquals(listOf(math["id"]), msgGroupIds(app.server.table("messages").single()))
    }

    @Test
    fun teacherSchedulesAPost() {
        val (teacher, student) = app.mathClass()
        val tabs = app.home(teacher)
        // No pick: the post stays addressed to Math 101, and Share has been tapped.
        val composer = composeInClass(tabs, "Math 101", null, "Reminder: bring calculators")
        // The scheduling choice is offered after Share is tapped.
        app.dumpOnFailure(composer) { app.click(composer, "Schedule your post") }
        val picker = app.next<DateTimePickerActivity>()
        // Tomorrow by the device clock, the same day the date dialog is set to below.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        (app.dialog() as DatePickerDialog).apply {
            updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
            app.click(getButton(DialogInterface.BUTTON_POSITIVE))
        }
        // Lets the date dialog's confirmation run, so the time dialog is showing before it is
        // read.
        app.idle()
        // The time keeps whatever the dialog offers by default.
        app.click((app.dialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        app.idle()
        // The picked date and time reach the composer only through this result, which then
        // schedules the post.
        app.returnResult(composer, picker)
        app.waitUntil("the scheduled post") { app.server.table("messages").any() }
        val kept = app.server.table("messages").single()
        val postAt = parseTime(kept["post_at"] as String)!!
        // The kept post_at must lie more than 3,600,000 ms (one hour) after the present moment.
        check(postAt > System.currentTimeMillis() + 3600_000) { "post_at ${kept["post_at"]} is not in the future" }
        // The class does not see it yet.
        assertEquals(false, canSeeMessage(app.server, kept, app.server.users[student.id]!!))
    }

    @Test
    fun teacherEditsAndDeletesOwnPost() {
        val (teacher, _, g) = app.mathClass()
        // The wait below reads this same map, so the edit must show up in the row that post
        // returned.
        val msg = app.post(teacher, g, "Test on Monday")
        val tabs = app.home(teacher)
        app.click(app.rowOf(app.see(tabs, "Test on Monday")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) { app.postMenu(detail, "Test on Monday", "Edit") }
        val composer = app.next<ComposerActivity>()
        app.dumpOnFailure(composer) {
            app.type(composer, R.id.editTextMessageBody, "Test on Tuesday")
            app.click(app.view<View>(composer, R.id.tvAction))
            // Both the saved text and a finishing composer are required before its result is
            // handed back.
            app.waitUntil("the edit to be saved") { msg["text"] == "Test on Tuesday" && composer.isFinishing }
        }
        // The detail screen gets the composer's result, and the new text is then looked for on it.
        app.returnResult(detail, composer)
        app.dumpOnFailure(detail) {
            app.see(detail, "Test on Tuesday")
            app.postMenu(detail, "Test on Tuesday", "Delete")
            // Confirms the delete prompt.
            app.click(detail, "OK")
            app.waitUntil("the post to be deleted") { app.server.table("messages").none() }
        }
    }

    @Test
    fun teacherCopiesAPostLinkAndReportsAPost() {
        val (teacher, student, g) = app.mathClass()
        // The student writes the post, so the teacher reports someone else's post.
        val msg = app.post(student, g, "Look at this")
        val tabs = app.home(teacher)
        app.click(app.rowOf(app.see(tabs, "Look at this")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) {
            app.postMenu(detail, "Look at this", "Link to post")
            // The link is read from the system clipboard; a missing clip fails here.
            val clip = (detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!
            // Only the path end is checked, "/post/" followed by the message id, not the host.
            assertEquals(true, clip.getItemAt(0).text.endsWith("/post/${msg["id"]}"))

            app.postMenu(detail, "Look at this", "Report this post")
            // Reporting runs in steps: a reason, Next, free text, then Report.
            app.click(app.waitForText(detail, "Spam"))
            app.click(app.view<View>(detail, R.id.btnNext))
            app.type(detail, R.id.etMoreInfo, "Not about class")
            app.click(app.view<View>(detail, R.id.btnReport))
            app.waitUntil("the report to be kept") { app.server.table("reports").any() }
        }
        val report = app.server.table("reports").single()
        // The report must point at the post by its id and carry the typed text as its description.
        assertEquals(msg["id"], report["resource_id"])
        assertEquals("Not about class", report["description"])
    }

    @Test
    fun teacherSharesAPostToAnotherClassAndToAnotherApp() {
        val (teacher, student, g) = app.mathClass()
        val science = app.classOf(teacher, "Science", student)
        val msg = app.post(teacher, g, "Great article on fractions")
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            // To another app: the system's share chooser (a host the test can't have) gets the intent.
            app.click(app.rowOf(app.see(tabs, "Great article on fractions")).findViewById<View>(R.id.relativeLayoutButtonShare))
            app.click(tabs, "More options")
            // The intent of the last activity started, which here is the system chooser.
            val chooser = app.startedIntent()!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The text shared is the post's whole link, the one the app's deep links open.
            val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The text is the assertion message, so a failure shows what was shared.
            org.junit.Assert.assertTrue(text, text.contains("${AppSettings.current.webPath}/post/${msg["id"]}"))
            // Clears the recorded chooser so later app.next calls get the recipient picker rather
            // than it.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            // To a class: pick the class, then the composer shares the post there.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
            app.click(app.rowOf(app.see(tabs, "Great article on fractions")).findViewById<View>(R.id.relativeLayoutButtonShare))
            app.click(tabs, "Share to a class or group")
        }
        val picker = app.next<SelectRecipientsActivity>()
        app.dumpOnFailure(picker) {
            app.click(app.see(picker, "Science"))
            app.clickMenu(picker, R.id.mnuDone)
        }
        // The picker's result goes to the home activity, which then opens the composer.
        app.returnResult(tabs, picker)
        val composer = app.next<ComposerActivity>()
        app.dumpOnFailure(composer) {
            app.waitForText(composer, "Science")
            app.type(composer, R.id.editTextMessageBody, "Worth a read")
            app.click(app.view<View>(composer, R.id.tvAction))
            // Two rows: the original post and the new one that shares it.
            app.waitUntil("the shared post") { app.server.table("messages").count() == 2 }
        }
        // The test takes the last row of the table as the sharing post.
        val shared = app.server.table("messages").last()
        assertEquals(listOf(science["id"]), msgGroupIds(shared))
        @Suppress("UNCHECKED_CAST")
        val attached = (shared["attachments"] as Map<String, Any?>)["_messages"] as List<Map<String, Any?>>
        assertEquals(msg["id"], (attached.single()["id"] as Number).toLong())
    }

    /** A post that shared another post, whose author has since deleted it, says so in the stream. */
    @Test
    fun aSharedPostWhoseOriginalWasDeletedSaysSo() {
        val (teacher, _, g) = app.mathClass()
        val original = app.post(teacher, g, "Great article on fractions")
        // The sharing post is made on the server directly, its attachment naming the original by
        // id and addressed to the class.
        com.evleno.stubserver.createMessage(app.server, app.server.users[teacher.id]!!, "note", mapOf("text" to "Worth a read",
            "content.attachments" to mapOf("messages" to listOf(mapOf("id" to original["id"])))), mapOf("groups" to listOf(g["id"] as Long)))
        // With the original gone, the remaining post refers to a message that no longer exists.
        app.server.table("messages").remove(original["id"] as Long)
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            app.see(tabs, "Worth a read")
            // The stream must show the deleted-by-author notice alongside the remaining post's own
            // text.
            app.see(tabs, tabs.getString(R.string.post_deleted_by_the_author))
        }
    }

    @Test
    fun teacherOpensAPostFromItsLink() {
        val (teacher, student, g) = app.mathClass()
        val msg = app.post(student, g, "Lab safety first")
        // Opens the home stream as the teacher before the link arrives; the activity itself is not
        // used.
        app.home(teacher)
        // The link is webPath plus "/post/" and the id, aimed explicitly at DeepLinkActivity so no
        // intent resolution is needed.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${AppSettings.current.webPath}/post/${msg["id"]}"))
            .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)
        // setup runs the activity through create, start and resume, so it handles the link at
        // once.
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        var detail: Activity? = null
        app.waitUntil("the post's screen") {
            // On each pass every started intent is turned into its activity until one is a
            // MessageDetailActivity; generateSequence stops when no started intent is left, and
            // other screens on the way are passed over.
            detail = generateSequence { app.startedIntent()?.let { app.nextActivity() } }.firstOrNull { it is MessageDetailActivity }
            detail != null
        }
        app.dumpOnFailure(detail!!) { app.see(detail!!, "Lab safety first") }
    }

    @Test
    fun studentSavesAPostToTheBackpack() {
        // The teacher's first name is set so the saved link's title can be checked; the surname
        // comes from mathClass.
        val (teacher, student, g) = app.mathClass(teacherName = "Tess")
        val msg = app.post(teacher, g, "Fraction practice sheet")
        val tabs = app.home(student)
        app.click(app.rowOf(app.see(tabs, "Fraction practice sheet")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) {
            app.postMenu(detail, "Fraction practice sheet", "Add post to Backpack")
            // Waits for a library row owned by the student, not any row.
            app.waitUntil("the post to be saved") { app.server.table("library_items").any { it["owner_id"] == student.id } }
        }
        val saved = app.server.table("library_items").single { it["owner_id"] == student.id }
        // The Backpack entry is of type "link", and item_id points into the links table.
        assertEquals("link", saved["type"])
        // A link to the post, titled by its author and text.
        val link = app.server.table("links")[(saved["item_id"] as Number).toLong()]!!
        // Either link_url or url may hold the address; only its "/post/<id>" end is checked.
        assertEquals(true, (link["link_url"] ?: link["url"]).toString().endsWith("/post/${msg["id"]}"))
        assertEquals("Tess Tester: Fraction practice sheet", link["title"])
    }

    /** A wellness check posted to the class reads as one on the class page (its title), not as a plain poll. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun teacherPostsAWellnessCheckToTheClass() {
        val tabs = app.home(app.mathClass().teacher)
        val composer = app.classComposer(tabs, "Math 101")
        app.dumpOnFailure(composer) {
            // "Add poll" and "Wellness check" read apart, a drawn divider between them, clear of each by more than a space.
            val poll = app.view<android.widget.TextView>(composer, R.id.tvAddPoll)
            val line = app.view<View>(composer, R.id.viewPollDivider)
            // The width of one space in the poll label's own paint, in pixels.
            val space = poll.paint.measureText(" ")
            // The divider counts as drawn only with positive height and a colour background whose
            // alpha is above zero; any other background reads as alpha 0 and fails.
            assertTrue(line.height > 0 && ((line.background as? android.graphics.drawable.ColorDrawable)?.alpha ?: 0) > 0)
            // The label's drawn text, not its view box, must end a space before the divider: left
            // 40, text 120 and space 6 put the divider at x 166 or later.
            assertTrue(left(poll) + poll.paint.measureText(poll.text.toString()) + space <= left(line))
            assertTrue(left(line) + line.width + space <= left(app.view(composer, R.id.tvAddWellnessCheck)))
            // The container around the wellness label takes the tap.
            app.click(app.view<View>(composer, R.id.flAddWellnessCheck))
        }
        shareNow(composer)
        // A wellness check is kept as a poll whose poll_type is "wellness".
        assertEquals("wellness", app.server.table("messages").single()["poll_type"])
        // Back on the home stream, the class again (taps closer than 2 s apart are dropped; let the clock pass).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // The class's name on the home stream opens the class page.
        app.click(app.see(tabs, "Math 101"))
        val cls = app.next<GroupDetailActivity>()
        app.dumpOnFailure(cls) {
            // The class's name heads the page; its app bar holds no other title.
            assertEquals(null, app.findText(cls, cls.getString(R.string.app_name)))
            app.see(cls, cls.getString(R.string.poll_type_wellness))
        }
    }

    @Test
    fun teacherAddsAPollToAPost() {
        // A new class and teacher for this test, with the composer already open.
        val composer = mathComposer()
        app.dumpOnFailure(composer) {
            app.type(composer, R.id.editTextMessageBody, "Which day for the trip?")
            app.click(composer, "Add poll")
            // Collects every shown EditText under v in depth-first order, which is also the order
            // the answers are filled in.
            fun answers(v: View): List<android.widget.EditText> = when {
                v is android.widget.EditText && v.isShown -> listOf(v)
                v is android.view.ViewGroup -> (0 until v.childCount).flatMap { answers(v.getChildAt(it)) }
                else -> emptyList()
            }
            // A new poll must start with exactly two answer fields.
            app.waitUntil("the poll's answer fields") { answers(app.view<View>(composer, R.id.rvAnswer)).size == 2 }
            // zip pairs fields and answers by order: the first field gets "Monday", the second
            // "Friday".
            answers(app.view<View>(composer, R.id.rvAnswer)).zip(listOf("Monday", "Friday")).forEach { (field, text) -> field.setText(text) }
            // Lets the composer handle the new text before Share is tapped.
            app.idle()
            shareNow(composer)
        }
        val poll = app.server.table("messages").single()
        assertEquals("poll", poll["content_type"])
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Monday", "Friday"), (poll["poll_answers"] as List<Map<String, Any?>>).map { it["answer"] })
    }

    @Test
    fun teacherPostsALinkWithItsPreview() {
        val composer = mathComposer()
        app.dumpOnFailure(composer) {
            app.type(composer, R.id.editTextMessageBody, "Read this: https://example.org/fractions")
            // The body is scanned for a link once typing pauses; its preview joins the post.
            app.waitUntil("the link preview") { app.server.table("webpages").any() && app.findText(composer, "example.org") != null }
            shareNow(composer)
        }
        val kept = app.server.table("messages").single()
        @Suppress("UNCHECKED_CAST")
        val links = (kept["attachments"] as Map<String, Any?>)["links"] as List<Map<String, Any?>>
        // The kept post carries the typed link as its single link attachment.
        assertEquals("https://example.org/fractions", links.single()["link_url"])
    }

    @Test
    fun teacherAddsAGifToAPost() {
        // The server's A/B test value is set before the composer opens, since it is read when the
        // composer starts.
        app.server.abTests["gif-picker-official"] = "enabled"
        val composer = mathComposer()
        app.dumpOnFailure(composer) {
            app.type(composer, R.id.editTextMessageBody, "Well done everyone")
            // The first tap closes the hint that points at the GIF button; the second opens the GIFs.
            app.click(app.view<View>(composer, R.id.buttonAddGif))
            // The hint counts as closed once its view can no longer be found.
            app.waitUntil("the GIF hint to close") { composer.findViewById<View>(R.id.edmTooltipView) == null }
            app.click(app.view<View>(composer, R.id.buttonAddGif))
        }
        val gifs = app.next<GifStreamActivity>()
        app.dumpOnFailure(gifs) {
            // Each category's name lies on its picture.
            val celebrate = app.see(gifs, "Celebrate")
            // The picture and the name share one parent, so their top and bottom compare in the
            // same coordinates.
            val tile = (celebrate.parent as View).findViewById<View>(R.id.ivGif)
            assertTrue(celebrate.top >= tile.top && celebrate.bottom <= tile.bottom)
            app.click(celebrate)
            var gif: View? = null
            app.waitUntil("the category's GIFs") {
                // getChildAt(0) is null while the list is empty or hidden, which keeps the wait
                // going.
                gif = app.view<androidx.recyclerview.widget.RecyclerView>(gifs, R.id.recyclerView).takeIf { it.isShown }?.getChildAt(0)
                gif != null
            }
            app.click(gif!!)
        }
        app.returnResult(composer, gifs)
        app.dumpOnFailure(composer) {
            // The chosen GIF's view must be shown in the composer before sharing.
            app.waitUntil("the GIF in the composer") { composer.findViewById<View>(R.id.cs_gif)?.isShown == true }
            shareNow(composer)
        }
        val kept = app.server.table("messages").single()
        @Suppress("UNCHECKED_CAST")
        val media = (kept["attachments"] as Map<String, Any?>)["_multimedia_items"] as List<Map<String, Any?>>
        // Exactly one multimedia item, the GIF, is attached.
        assertEquals(1, media.size)
    }

    @Test
    fun aPostNeedsTextAndARecipientAndAReplyToADeletedPostIsRefused() {
        val (teacher, _, g) = app.mathClass()
        val msg = app.post(teacher, g, "Permission slips due")
        val tabs = app.home(teacher)
        val composer = app.classComposer(tabs, "Math 101")
        app.dumpOnFailure(composer) {
            // One reference to the Share action is reused, so its enabled state is read after each
            // change.
            val share = app.view<View>(composer, R.id.tvAction)
            // No text: Share stays off.
            assertEquals(false, share.isEnabled)
            app.type(composer, R.id.editTextMessageBody, "Field trip on Friday")
            assertEquals(true, share.isEnabled)
            // No recipient left: Share is off again.
            app.click(app.view<View>(composer, R.id.viewRecipient))
            val picker = app.next<SelectRecipientsActivity>()
            // Math 101 is already the recipient; tapping it removes it, leaving none.
            app.click(app.see(picker, "Math 101"))
            app.clickMenu(picker, R.id.mnuDone)
            // The picker asks for confirmation before leaving with no recipient.
            app.click(app.waitForText(picker, "Yes"))
            app.returnResult(composer, picker)
            app.waitUntil("Share to turn off") { !share.isEnabled }
            // Closes the composer so the next taps go to the home stream.
            composer.finish()
        }
        // The post is deleted while the teacher has it open: the reply is refused and nothing is kept.
        app.click(app.rowOf(app.see(tabs, "Permission slips due")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) {
            app.see(detail, "Permission slips due")
            // The post is removed only after its screen has loaded, so the reply is sent for a
            // post that is gone.
            app.server.table("messages").remove(msg["id"] as Long)
            // Clears earlier toasts so only a toast raised by this reply ends the wait.
            ShadowToast.reset()
            app.type(detail, R.id.etTextComposer, "Bring them signed")
            app.click(app.view<View>(detail, R.id.tvSend))
            app.waitUntil("the refusal") { ShadowToast.getLatestToast() != null }
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        }
        // The refused reply must leave the replies table empty.
        assertEquals(0, app.server.table("replies").count())
    }

    /** Enter after a list item numbered with a long number (a phone number) starts the next number. */
    @Test
    fun teacherContinuesAListNumberedWithAPhoneNumber() {
        val composer = mathComposer()
        app.dumpOnFailure(composer) {
            val body = app.view<android.widget.EditText>(composer, R.id.editTextMessageBody)
            // setText then append puts the cursor after the newline, which is what continues the
            // list.
            body.setText("5551234567. Call the office")
            body.append("\n")
            app.idle()
            // 5551234567 plus one is 5551234568, a number past the 32-bit Int limit of 2147483647.
            assertEquals("5551234567. Call the office\n5551234568. ", body.text.toString())
        }
    }

    /** "Normal heading" with the cursor before an empty large heading turns it back into an empty post. */
    @Test
    fun teacherTurnsAnEmptyHeadingBackToNormalText() {
        val composer = mathComposer()
        app.dumpOnFailure(composer) {
            val body = app.view<android.widget.EditText>(composer, R.id.editTextMessageBody)
            // The header control opens the heading choices each time it is tapped.
            app.click(app.view<View>(composer, R.id.llHeader))
            app.click(composer, "Large heading")
            // A large heading on an empty body is kept as the marker "# " at the line's start.
            assertEquals("# ", body.text.toString())
            // Puts the cursor at 0, before the heading marker.
            body.setSelection(0)
            app.click(app.view<View>(composer, R.id.llHeader))
            app.click(composer, "Normal heading")
            // Normal heading removes the marker, leaving nothing.
            assertEquals("", body.text.toString())
        }
    }
}
