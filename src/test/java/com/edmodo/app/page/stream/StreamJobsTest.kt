/*
 * Stream jobs from the program's start: the home stream tab of NavigationTabActivity, the
 * composer, the post detail and the post menus, against the stand-in server.
 */
package com.edmodo.app.page.stream

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.detail.MessageRepliesActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.app.testing.box
import com.evleno.stubserver.Doc
import com.evleno.stubserver.createMessage
import com.evleno.stubserver.doc
import com.evleno.stubserver.joinGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * Robolectric tests of the home stream and post screens, run for teacher, student and school-admin
 * accounts. Each test seeds the test server (app.server) with classes, posts, replies, polls or
 * cards, then opens the home tabs for one account. It drives the screens through AppRule helpers
 * and checks two things: layout order, by comparing on-screen coordinates, and what the server
 * tables kept. Seeding has to come before app.home so that the first stream load already includes
 * it. Server-side calls through OneAPI need app.signIn first. The top, left, itemTitle and
 * firstPostText helpers find views by walking the live view tree.
 */
@RunWith(RobolectricTestRunner::class)
class StreamJobsTest {
    /**
     * The single handle every test uses to reach the app, the server and the UI helpers; JUnit
     * builds a fresh test instance, and so a fresh rule, for each test method.
     */
    @get:Rule val app = AppRule(logcat = true)

    /** Where [v] stands on the screen, from its top. */
    private fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
    /**
     * Index 0 of getLocationOnScreen is x; together with top it lets tests check side-by-side and
     * above-below order in screen coordinates.
     */
    private fun left(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0]

    /** The name of the item [name] on its stream post (the planner's next tab lists it too), the stream scrolled down to it. */
    private fun itemTitle(tabs: Activity, name: String): View {
        // Depth-first search in child order for a shown TextView whose text is exactly name. The
        // match only counts if some ancestor has id rootView and contains a btnGo, so the same
        // words elsewhere, such as the planner tab, are skipped.
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.isShown && v.text.toString() == name &&
                generateSequence(v.parent as? View) { it.parent as? View }.any { it.id == R.id.rootView && it.findViewById<View>(R.id.btnGo) != null } -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Kept outside the lambda so the match found inside waitUntil can be returned afterwards.
        var title: View? = null
        app.waitUntil("'$name' on its post") {
            title = find(tabs.window.decorView)
            // A RecyclerView only holds views for rows it has laid out, so each failed search
            // scrolls down 150 px to bring further rows into the tree before the next attempt.
            if (title == null) app.view<View>(tabs, R.id.recyclerView).scrollBy(0, 150)
            title != null
        }
        return title!!
    }

    @Test
    fun teacherReadsTheHomeStream() {
        // mathClass yields the teacher account, the student account and the class's group
        // document.
        val (teacher, student, g) = app.mathClass()
        app.post(student, g, "Hello from a student")
        // An assignment, an event and a quiz for the class, each posted to its stream.
        val st = app.server
        // A quiz content row with no questions; its generated id is what createQuiz below links
        // to.
        val quiz = st.table("quiz_contents").add(doc("title" to "Fractions quiz", "time_limit" to 0L, "creator_id" to teacher.id, "questions" to mutableListOf<Any>()))
        // Every item below goes to this one class group only.
        val to = RecipientParams(groups = listOf(RecipientParams.IdParam(g["id"] as Long)))
        // One day after now (86,400,000 ms), used as the due date and as both start and end of the
        // event.
        val later = Date(System.currentTimeMillis() + 86_400_000L)
        // Must come before app.call so the three create calls run as the teacher.
        app.signIn(teacher)
        app.call {
            OneAPI.service.createAssignment(title = "Chapter 3 questions", description = null, lockAfterDue = false, saveToGradebook = true, dueAtDate = later, postAtDate = null, recipients = to)
            OneAPI.service.createEvent("Science fair", null, later, later, to, false, null, null, null, null)
            OneAPI.service.createQuiz(quizContentId = quiz["id"] as Long, dueAt = later, postAt = null, timeLimit = 0L, recipients = to,
                lockAfterDue = false, saveToGradebook = true, randomOrder = false, showResults = true, showScore = true)
        }
        // Opened only after all seeding, so the first stream load includes the student post and
        // the three items.
        val tabs = app.home(teacher)
        // The classes card's title heads its list of classes.
        val classes = app.view<View>(tabs, R.id.rvGroups)
        // Both bottom and top are measured in their parents' coordinates, so the title must end at
        // or above where the list begins.
        assertEquals(true, (classes.parent as View).findViewById<View>(R.id.tvCardTitle).bottom <= classes.top)
        // The class opens from its card with its tab strip's labels on one line.
        app.click(tabs, "Math 101")
        val cls = app.next<GroupDetailActivity>()
        app.dumpOnFailure(cls) {
            // Walks the tab strip one level at a time. generateSequence stops at the first level
            // with no children, then every level is flattened and only tab-name views are kept.
            fun names() = app.view<View>(cls, R.id.tabLayout).let { strip ->
                generateSequence(listOf(strip)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                    .flatten().filter { it.id == R.id.textViewTabName }.toList()
            }
            // The tabs are filled in after the screen opens, so the test waits until all four
            // names exist.
            app.waitUntil("the class's four tabs") { names().size == 4 }
            // Each label's vertical centre is its screen top plus half its height; exactly one
            // distinct centre means all four sit on one line.
            assertEquals(1, names().map { top(it) + it.height / 2 }.distinct().size)
        }
        // Returns to the home tabs for the stream checks.
        @Suppress("DEPRECATION") cls.onBackPressed()
        app.dumpOnFailure(tabs) {
            // Each item's post, newest first: the author's header above the item's card, its name above its button.
            for (name in listOf("Fractions quiz", "Science fair", "Chapter 3 questions")) {
                val title = itemTitle(tabs, name)
                val row = app.rowOf(title)
                val header = row.findViewById<View>(R.id.headerRootView)
                val go = row.findViewById<View>(R.id.btnGo)
                // The name is the failure message. In screen y, the header's bottom must not pass
                // the title's top, and the title's bottom must not pass the Go button's top.
                assertTrue(name, top(header) + header.height <= top(title) && top(title) + title.height <= top(go))
            }
            // The student's plain post still shows among the item posts.
            app.see(tabs, "Hello from a student")
        }
    }

    @Test
    fun studentReadsTheHomeStream() {
        val (teacher, student, g) = app.mathClass()
        app.post(teacher, g, "Homework is due Friday")
        val tabs = app.home(student)
        app.dumpOnFailure(tabs) {
            // A note offers no remove-attachment ✕: only the composer's attachments can be removed.
            val row = app.rowOf(app.see(tabs, "Homework is due Friday"))
            // findViewById must find the view in the row's layout, or isShown would throw; the
            // assertion is that it exists but is hidden.
            assertEquals(false, row.findViewById<View>(R.id.imageviewRemoveAttachment).isShown)
        }
    }

    /** An event deleted elsewhere (the bus message the event screen sends) leaves an open assignment post showing its assignment. */
    @Test
    fun anOpenAssignmentPostKeepsItsAssignmentWhenAnEventIsDeleted() {
        val (teacher, _, g) = app.mathClass()
        val to = RecipientParams(groups = listOf(RecipientParams.IdParam(g["id"] as Long)))
        val later = Date(System.currentTimeMillis() + 86_400_000L)
        app.signIn(teacher)
        app.call {
            OneAPI.service.createAssignment(title = "Chapter 3 questions", description = null, lockAfterDue = false, saveToGradebook = true, dueAtDate = later, postAtDate = null, recipients = to)
        }
        val tabs = app.home(teacher)
        // The assignment row's comment button, not the row body, is what opens the detail here.
        app.click(app.rowOf(itemTitle(tabs, "Chapter 3 questions")).findViewById<View>(R.id.relativeLayoutButtonComment))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) {
            app.see(detail, "Chapter 3 questions")
            // No event with this id was created in this test, so the deletion has nothing to do
            // with the open assignment.
            com.edmodo.app.util.EventBusUtil.post(com.edmodo.app.util.event.SubscribeEvent.EventOpr(
                com.edmodo.app.util.event.SubscribeEvent.EventOpr.EVENT_DELETE, com.edmodo.app.model.datastructure.stream.Event(id = 4242)))
            // Lets the bus delivery and any redraw it triggers run before the title is checked
            // again.
            app.idle()
            app.see(detail, "Chapter 3 questions")
        }
    }

    /** A sponsored "question of the day" card leads the home stream: its sponsor and its action. */
    @Test
    fun teacherSeesTheQuestionOfTheDayCard() {
        val (teacher, student, g) = app.mathClass()
        app.post(student, g, "Hello from a student")
        // A template message carrying a sponsor name and an action with id, label and url; the
        // card must show the sponsor and the action label.
        app.server.table("template_messages").add(doc("item" to doc("id" to "question-of-the-day", "template" to doc(
            "sponsor" to doc("name" to "Daily Question"), "action" to doc("id" to "qotd", "label" to "Answer today's question", "url" to "/qotd")))))
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            app.see(tabs, "Daily Question")
            app.see(tabs, "Answer today's question")
            // The card sits alongside the class's posts rather than replacing them.
            app.see(tabs, "Hello from a student")
        }
    }

    /** A promoted card the teacher only sees on the home stream is reported as seen, not as dismissed. */
    @Test
    fun teacherWhoSeesTheFeedCardDoesNotDismissIt() {
        val teacher = app.mathClass().teacher
        // The impression URL points back at the test server and carries the card's payload, so a
        // fetch of it shows up in the server log.
        val impression = "${app.server.baseUrl}/media/1.gif?payload=card-1"
        app.server.table("feed_cards").add(doc("title" to "Planner", "payload" to "card-1", "state" to "active", "impression_url" to impression,
            "promotion" to doc("id" to 1L, "headline" to "Try the planner", "body" to "Plan your week")))
        // A copy-on-write list, so waitUntil can read it while the log hook appends to it.
        val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        val log = com.evleno.stubserver.StubServer.log
        // Wraps the server's log hook: each line is still logged and also recorded. The hook is a
        // shared static, so finally restores the previous one even when the test fails.
        com.evleno.stubserver.StubServer.log = { log(it); asked.add(it) }
        try {
            val tabs = app.home(teacher)
            app.dumpOnFailure(tabs) { app.see(tabs, "Try the planner") }
            // Either an impressions API call or a fetch of the impression URL counts as the card
            // being reported as seen.
            app.waitUntil("the card's impression to be reported") { asked.any { "/feed_cards/impressions" in it || "payload=card-1" in it } }
            // Lets in-flight requests finish, so a late dismiss would already be in the table
            // before the check.
            app.waitForRequestsToEnd()
            // Read under the server's lock. An empty list means no row at all reached
            // feed_card_impressions, so nothing recorded a dismiss action.
            synchronized(app.server) { assertEquals(emptyList<Any?>(), app.server.table("feed_card_impressions").map { it["action"] }) }
        } finally {
            com.evleno.stubserver.StubServer.log = log
        }
    }

    /**
     * A teacher's home stream shows the getting-started tour card with the tours the server keeps
     * for them, expanded: neither the collapsed summary nor the all-done panel shows beside it.
     */
    @Test
    fun teacherSeesTheTourCardOnTheHomeStream() {
        // A what's-new campaign with one bullet point; it produces the dialog that must be closed
        // before the tour card can be checked.
        app.server.table("announcement_campaigns").add(mutableMapOf("android_version" to "1.0.0",
            "bullet_points" to listOf(mapOf("id" to 1, "header" to "Planner", "content" to "Plan your week"))))
        val tabs = app.home(app.mathClass().teacher)
        // The what's-new dialog comes first; its close control closes it.
        app.waitForText(tabs, "Planner: Plan your week")
        app.click(app.view<View>(tabs, R.id.promptDialogClose))
        // Waits until no dialog is showing, so the later checks are not covered by it.
        app.waitUntil("the what's-new dialog to close") { app.dialog() == null }
        app.dumpOnFailure(tabs) {
            // A tour's row reads its icon, then its name beside it on the same line.
            val name = app.see(tabs, "Home page tour")
            // The icon is looked up in the name's own row container.
            val icon = (name.parent as View).findViewById<View>(R.id.ivIcon)
            // The icon's right edge must not pass the name's left edge, and their vertical ranges
            // must overlap, which means they sit on the same line.
            assertTrue(icon.isShown && icon.width > 0 && left(icon) + icon.width <= left(name) &&
                top(icon) < top(name) + name.height && top(name) < top(icon) + icon.height)
        }
        // findText returns null when no view shows the text, so neither the collapsed summary nor
        // the all-done panel is on screen.
        assertEquals(null, app.findText(tabs, tabs.getString(R.string.get_started_on_edmodo_three_step)))
        assertEquals(null, app.findText(tabs, tabs.getString(R.string.start_edmodo_adventure)))
    }

    /** The body text of the topmost post row shown. */
    private fun firstPostText(activity: Activity): String? {
        // Collects every shown message-body view in the tree, depth first.
        fun bodies(v: View): List<android.widget.TextView> = when {
            v.id == R.id.textViewMessageBody && v.isShown -> listOf(v as android.widget.TextView)
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { bodies(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Picks the body with the smallest screen y, which is the topmost one; null when no post
        // body is shown.
        return bodies(activity.window.decorView).minByOrNull { IntArray(2).also { p -> it.getLocationOnScreen(p) }[1] }?.text?.toString()
    }

    /** The teacher opens a student's post from the home stream. */
    private fun openStudentPost(text: String): Triple<Account, Doc, MessageDetailActivity> {
        // The student is named Sam so tests can look for that name on later screens.
        val (teacher, student, g) = app.mathClass(studentName = "Sam")
        val msg = app.post(student, g, text)
        val tabs = app.home(teacher)
        // Tapping the row itself, not a button in it, opens the post detail.
        app.click(app.rowOf(app.see(tabs, text)))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) { app.see(detail, text) }
        return Triple(student, msg, detail)
    }

    @Test
    fun teacherOpensAPostAndReplies() {
        val (_, msg, detail) = openStudentPost("What pages do we read?")
        app.dumpOnFailure(detail) {
            // Types the reply into the detail's composer; tvSend then submits it.
            app.type(detail, R.id.etTextComposer, "Pages 10 to 20")
            app.click(app.view<View>(detail, R.id.tvSend))
            // First waits for the server to store the reply, then for a row whose view id is the
            // reply body, so a match on the composer's own text does not count.
            app.waitUntil("the reply to be kept") { app.server.table("replies").any() }
            app.waitUntil("the reply row") { app.findText(detail, "Pages 10 to 20")?.id == R.id.textViewReplyBody }
        }
        // single() also asserts that exactly one reply was stored.
        val reply = app.server.table("replies").single()
        assertEquals(msg["id"], reply["message_id"])
        assertEquals("Pages 10 to 20", reply["text"])
    }

    @Test
    fun teacherReactsToAPostAndSeesWhoReacted() {
        val (_, msg, detail) = openStudentPost("I finished the project")
        app.dumpOnFailure(detail) {
            // Like the post from its detail.
            app.click(app.view<View>(detail, R.id.relativeLayoutButtonLike))
            app.waitUntil("the reaction to be kept") { app.server.table("reactions").any() }
            // The liked row reads the reactor's picture, then the words beside it.
            val liked = app.see(detail, "1 person liked this post")
            val avatar = (liked.parent as View).findViewById<View>(R.id.avatar1)
            // The message reports both positions on failure. The picture must end before the words
            // start horizontally, and the two must overlap vertically.
            assertTrue("picture ${left(avatar)}+${avatar.width} before words at ${left(liked)}", avatar.isShown && avatar.width > 0 &&
                left(avatar) + avatar.width <= left(liked) && top(avatar) < top(liked) + liked.height && top(liked) < top(avatar) + avatar.height)
            // The server goes offline before the liked line is tapped, so the people list's first
            // load fails.
            app.server.offline = true
            app.click(liked)
        }
        // The reaction was stored while online; exactly one must exist, on the opened post.
        val reaction = app.server.table("reactions").single()
        assertEquals(msg["id"], reaction["message_id"])
        val people = app.next<PeopleWhoLikeActivity>()
        app.dumpOnFailure(people) {
            // Offline, the list's load fails: the network error's message, then its Retry; back online, Retry loads the list.
            val (message, retry) = listOf("Network error", "Retry").map { app.waitForText(people, it) }
            // The message's box must be non-empty and its bottom at or above Retry's top.
            assertTrue("message ${box(message)} above Retry ${box(retry)}", !box(message).isEmpty && box(message).bottom <= box(retry).top)
            app.server.offline = false
            app.click(retry)
            // The teacher is the only one who reacted, so the teacher's name shows once the list
            // loads.
            app.waitForText(people, "Teacher Tester")
        }
    }

    @Test
    fun teacherRepliesInAThread() {
        val (teacher, student, g) = app.mathClass()
        val msg = app.post(student, g, "Is the test open book?")
        // A top-level reply on the post, with no parent_reply_id; its id is what the thread answer
        // must point to.
        val asked = app.server.table("replies").add(doc("_table" to "replies", "message_id" to msg["id"],
            "text" to "Can we use notes too?", "creator_id" to student.id, "moderated" to false))
        val tabs = app.home(teacher)
        app.click(app.rowOf(app.see(tabs, "Is the test open book?")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) {
            // The reply row's own reply button opens that reply's thread.
            app.click(app.replyRow(detail, "Can we use notes too?").findViewById<View>(R.id.buttonReply))
        }
        val thread = app.next<MessageRepliesActivity>()
        app.dumpOnFailure(thread) {
            app.see(thread, "Can we use notes too?")
            app.type(thread, R.id.etTextComposer, "Yes, one page of notes")
            app.click(app.view<View>(thread, R.id.tvSend))
            // Two rows means the seeded reply plus the new answer.
            app.waitUntil("the answer in the thread") { app.server.table("replies").count() == 2 }
            app.seeReply(thread, "Yes, one page of notes")
        }
        // The newest row, which is the answer just sent.
        val answer = app.server.table("replies").last()
        assertEquals(asked["id"], answer["parent_reply_id"])
        assertEquals("Yes, one page of notes", answer["text"])
    }

    /** A comment with three replies shows the latest two; the earlier one comes with "View more replies". */
    @Test
    fun teacherSeesTheEarlierRepliesOfAComment() {
        val (teacher, student, g) = app.mathClass()
        val msg = app.post(student, g, "Is the test open book?")
        val asked = app.server.table("replies").add(doc("_table" to "replies", "message_id" to msg["id"],
            "text" to "Can we use notes too?", "creator_id" to student.id, "moderated" to false))
        // Three replies under the seeded comment, added oldest to newest, so "Yes, one" is the
        // latest and "One page of notes" the earliest.
        for (text in listOf("One page of notes", "Only one?", "Yes, one")) app.server.table("replies").add(doc("_table" to "replies",
            "message_id" to msg["id"], "parent_reply_id" to asked["id"], "text" to text, "creator_id" to teacher.id, "moderated" to false))
        val tabs = app.home(teacher)
        app.click(app.rowOf(app.see(tabs, "Is the test open book?")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) {
            // A reply's author and time head its words.
            val latest = app.seeReply(detail, "Yes, one")
            // Within the reply's container, the text must start at or below the bottom of the
            // author name.
            assertTrue(latest.top >= (latest.parent as ViewGroup).findViewById<View>(R.id.textViewName).bottom)
            // The earliest of the three replies is hidden until "View more replies" is tapped.
            assertEquals(null, app.findText(detail, "One page of notes"))
            // Tapping the "view more" label loads the earlier reply into the same detail screen.
            app.click(app.see(detail, detail.getString(R.string.view_more_reply)))
            app.seeReply(detail, "One page of notes")
        }
    }

    /** A school admin opens the admin tools on the home stream and goes to each of its pages from there. */
    @Test
    fun schoolAdminOpensTheAdminToolsFromTheHomeStream() {
        val admin = app.register(Role.TEACHER)
        val school = app.server.schools.first()
        // Gives the registered teacher school admin rights by editing the user document before
        // home loads, so the first load sees an admin.
        app.server.users[admin.id]!!.putAll(doc("school_id" to school["id"],
            "admin_rights" to doc("institution" to "schools/${school["id"]}", "can_grant_rights" to true, "can_allocate_funds" to false),
            "all_admin_rights" to listOf(doc("institution_admin_right_id" to 1L, "institution_type" to "school",
                "institution_ref_id" to school["id"], "can_grant_rights" to true, "can_allocate_funds" to false))))
        val tabs = app.home(admin)
        app.dumpOnFailure(tabs) {
            app.click(app.see(tabs, tabs.getString(R.string.admin_tools)))
            // Opened, the panel shows all its rows whole, the last one too.
            val go = app.see(tabs, tabs.getString(R.string.go_to_admin_tools))
            // The visible rect exists and is as tall as the view only when the row is not clipped
            // by the panel or the screen.
            app.waitUntil("the last row whole") { android.graphics.Rect().let { go.getGlobalVisibleRect(it) && it.height() == go.height } }
            app.click(go)
        }
        // The admin-tools action ends on the one-time-token web page.
        app.next<OneTimeTokenWebViewActivity>()
    }

    @Test
    fun studentBlocksTheAuthorOfAReplyFromThePost() {
        val (teacher, student, g) = app.mathClass()
        val other = app.register(Role.STUDENT, firstName = "Rex")
        // Rex joins the class so his reply appears on the teacher's post for the student.
        joinGroup(app.server, app.server.users[other.id]!!, g)
        val msg = app.post(teacher, g, "Field trip on Friday")
        app.server.table("replies").add(doc("_table" to "replies", "message_id" to msg["id"],
            "text" to "Nobody wants to go", "creator_id" to other.id, "moderated" to false))
        val tabs = app.home(student)
        app.click(app.rowOf(app.see(tabs, "Field trip on Friday")))
        val detail = app.next<MessageDetailActivity>()
        app.dumpOnFailure(detail) {
            // The reply's options button opens the menu that offers blocking.
            app.click(app.replyRow(detail, "Nobody wants to go").findViewById<View>(R.id.imageViewReplyOptions))
            app.click(detail, "Block this user")
            app.waitUntil("the server to keep the block") {
                // The block is stored with the student as the blocker and Rex as the blocked user.
                app.server.table("blocked_users").any { it["user_id"] == student.id && it["blocked_user_id"] == other.id }
            }
            // After the block, Rex's reply must leave the detail screen.
            app.waitUntil("the blocked author's reply to hide") { app.findText(detail, "Nobody wants to go") == null }
        }
    }

    @Test
    fun studentVotesInAPollAndSeesTheResults() {
        val (teacher, student, g) = app.mathClass()
        // The poll is created straight on the server with two answers for the class.
        val poll = createMessage(app.server, app.server.users[teacher.id]!!, "poll",
            mapOf("text" to "Which day for the trip?", "content.poll_answers" to listOf("Monday", "Friday")), mapOf("groups" to listOf(g["id"] as Long)))
        val tabs = app.home(student)
        app.dumpOnFailure(tabs) {
            // The poll's kind heads its question.
            val question = app.see(tabs, "Which day for the trip?")
            val kind = app.rowOf(question).findViewById<View>(R.id.tvPollTypeName)
            // The poll kind's bottom must be at or above the question's top.
            assertTrue(top(kind) + kind.height <= top(question))
            app.click(app.see(tabs, "Friday"))
            app.click(app.see(tabs, "Submit vote"))
            // Each answer's result: the answer, then its share beside it.
            val share = app.see(tabs, "100%")
            assertEquals("100%", share.text.toString())
            // The share's grandparent is the answer's result row, which also holds the answer's
            // text.
            val answer = (share.parent.parent as ViewGroup).findViewById<View>(R.id.textViewOption)
            // The answer text must end at or before the left edge of its share.
            assertTrue(IntArray(2).also { answer.getLocationOnScreen(it) }[0] + answer.width <= IntArray(2).also { share.getLocationOnScreen(it) }[0])
        }
        @Suppress("UNCHECKED_CAST")
        val friday = (poll["poll_answers"] as List<Doc>).single { it["answer"] == "Friday" }
        // The student's vote was stored on Friday, and it is the only vote there.
        assertEquals(listOf(student.id), friday["_voters"])
    }

    /** The teacher taps the votes under an answer of their named poll and sees who voted for it. */
    @Test
    fun teacherSeesWhoVotedForAnAnswerOfTheirPoll() {
        val (teacher, student, g) = app.mathClass(studentName = "Sam")
        // A poll typed as non_anonymous_poll, so its voters can be listed.
        val poll = createMessage(app.server, app.server.users[teacher.id]!!, "poll", mapOf("text" to "Which day for the trip?",
            "content.poll_answers" to listOf("Monday", "Friday"), "poll_type" to "non_anonymous_poll"), mapOf("groups" to listOf(g["id"] as Long)))
        @Suppress("UNCHECKED_CAST")
        ((poll["poll_answers"] as List<Doc>).single { it["answer"] == "Friday" }["_voters"] as MutableList<Any?>).add(student.id)
        val tabs = app.home(teacher)
        app.click(app.rowOf(app.see(tabs, "Which day for the trip?")))
        val detail = app.next<MessageDetailActivity>()
        // Tapping an answer's share on the detail opens the poll results screen.
        app.dumpOnFailure(detail) { app.click(app.see(detail, "100%")) }
        val results = app.next<com.edmodo.app.page.stream.poll.PollResultActivity>()
        // Sam voted for Friday, so Sam's name must appear among the results.
        app.dumpOnFailure(results) { app.waitForText(results, "Sam") }
    }

    /** A tall screen, so that the posts under the classes and interests cards are laid out. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    fun teacherFiltersAndSortsTheHomeStream() {
        // The class gives the teacher, the student and the group the two posts go to.
        val (teacher, student, g) = app.mathClass()
        val older = app.post(teacher, g, "Field trip forms")
        app.post(student, g, "Can I bring a friend?")
        // A reply to the older post makes it the one with the latest activity.
        older["_activity_at"] = app.server.now() + 1000
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            // Waits for the stream to load before sorting.
            app.see(tabs, "Can I bring a friend?")
            // Sort by latest activity: the older post comes first.
            app.click(app.see(tabs, "Sort"))
            app.click(app.waitForText(tabs, "Latest activity"))
            // The sort's apply button, which has a different id from the filter's apply button
            // below.
            app.click(app.view<View>(tabs, R.id.btn_apply))
            // Waits until firstPostText, the topmost post body shown, is the older post.
            app.waitUntil("the older post on top") { firstPostText(tabs) == "Field trip forms" }
            // Filter: only the teacher's own posts.
            app.click(app.see(tabs, "Filter"))
            app.click(app.see(tabs, "By me"))
            app.click(app.view<View>(tabs, R.id.btnApplyFilter))
            // The student's post must leave the stream once only the teacher's posts are shown.
            app.waitUntil("the filtered stream") { app.findText(tabs, "Can I bring a friend?") == null }
            app.see(tabs, "Field trip forms")
        }
    }

}
