/*
 * Assignment jobs from the program's start: the assignment centre, creating, assigning, turning
 * in, reviewing and grading assignments, reminders and the parent's view.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.todo.pickDate
import com.edmodo.app.page.stream.see
import com.edmodo.app.page.stream.seeReply
import com.edmodo.app.page.todo.pressOnClassPage
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.doc
import com.evleno.stubserver.joinGroup
import com.evleno.stubserver.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AssignmentJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    @Before fun promptsOff() = app.promptsOff()

    /** A class of [teacher] with [students] in it, kept by the server; returns its id. */
    private fun classOf(teacher: Account, title: String, vararg students: Account): Long {
        val st = app.server
        val g = createGroup(st, st.users[teacher.id]!!, mapOf("title" to title))
        students.forEach { joinGroup(st, st.users[it.id]!!, g) }
        return g["id"] as Long
    }

    /** [teacher] (signed in) assigns [title] to the class through the app's client; returns its id. */
    private fun assign(classId: Long, title: String, due: Date = Date(System.currentTimeMillis() + 86_400_000L)): Long =
        app.call {
            OneAPI.service.createAssignment(title = title, description = "Read chapter 1", lockAfterDue = false,
                saveToGradebook = true, dueAtDate = due, postAtDate = null,
                recipients = RecipientParams(groups = listOf(RecipientParams.IdParam(classId)))).id
        }

    private lateinit var teacher: Account
    private lateinit var student: Account
    private var classId = 0L

    /**
     * A teacher's class "Biology" with the student Sam, and "Cell essay" assigned to it through the
     * app's client; the teacher stays signed in. Returns the assignment's id.
     */
    private fun assignedEssay(): Long {
        teacher = app.register(Role.TEACHER)
        student = app.register(Role.STUDENT, firstName = "Sam")
        classId = classOf(teacher, "Biology", student)
        app.signIn(teacher)
        return assign(classId, "Cell essay")
    }

    /** Sam turns in [text] (and [files]) for assignment [id] through the app's client; then the teacher signs in again. */
    private fun submitted(id: Long, text: String, files: com.edmodo.app.model.params.AttachmentParams? = null) {
        app.signIn(student)
        app.call { OneAPI.service.createAssignmentSubmission(id, text, files) }
        app.signIn(teacher)
    }

    /** "Cell essay" opened from the assignment centre on the new grading screen (A/B test "new-assignment-grading"), past its what's-new page. */
    private fun essayOnTheNewGradingScreen(): com.edmodo.app.page.todo.TimelineItemDetailActivity {
        app.server.abTests["new-assignment-grading"] = "enabled"
        assignedEssay()
        app.click(centreFromAccountTab(), "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.click(app.view<View>(detail, R.id.btnContinue))
        return detail
    }

    /** The teacher starts the app and opens the assignment centre from the account tab's "What's due". */
    private fun centreFromAccountTab(): AssignmentCenterActivity {
        val tabs = app.openTab(teacher, R.string.account)
        app.click(tabs, "What's due")
        return app.next()
    }

    /** A teacher with the class "Biology" (one student) starts the app and opens the class page's new-assignment composer. */
    private fun composerFromClassPage(arrange: (Account) -> Unit = {}): AssignmentComposerActivity {
        teacher = app.register(Role.TEACHER)
        student = app.register(Role.STUDENT)
        classId = classOf(teacher, "Biology", student)
        arrange(teacher)
        app.pressOnClassPage(teacher, "Biology", R.id.fabNewAssignment)
        return app.next()
    }

    /** The assignment centre as the account tab's entry (all classes) or a class's upcoming list (one class) opens it. */
    private fun openAssignmentCentre(classId: Long? = null): AssignmentCenterActivity {
        val group = classId?.let { id -> app.call { OneAPI.service.getGroup(id) } }
        return Robolectric.buildActivity(AssignmentCenterActivity::class.java, AssignmentCenterActivity.createIntent(group)).setup().get()
    }

    /** The student starts the app and opens the assignment from its stream card on the new submission screen. */
    private fun studentOpensTheNewAssignmentScreen(): com.edmodo.app.page.todo.TimelineItemDetailActivity {
        app.signIn(student)
        val tabs = app.launch()
        app.waitUntil("the submission screen's A/B state") { com.edmodo.app.ab.ABTestUtils.isNewAssignmentSubmissionEnable() }
        app.click(tabs, "View assignment")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.click(app.view<View>(detail, R.id.btnContinue))
        return detail
    }

    /**
     * Waits until the pager [pagerId] of [screen] has turned to the page a tap sent it to (it moves a step
     * each time the screen is drawn).
     */
    private fun turned(screen: Activity, pagerId: Int) {
        val pager = app.view<androidx.viewpager.widget.ViewPager>(screen, pagerId)
        app.waitUntil("the page to turn") { pager.scrollX == pager.currentItem * (pager.width + pager.pageMargin) }
    }

    /** [title], the app bar's title of [screen], lies on the bar's toolbar at the top of the screen and reads on the bar's colour. */
    private fun assertTitleReadsOnBar(screen: Activity, title: android.widget.TextView) {
        val bar = android.graphics.Rect().also { app.view<View>(screen, R.id.toolbar).getGlobalVisibleRect(it) }
        val at = android.graphics.Rect().also { title.getGlobalVisibleRect(it) }
        assertTrue("${title.text} at $at, bar at $bar", bar.top == 0 && !at.isEmpty && bar.contains(at))
        val fill = (app.view<View>(screen, R.id.appBarLayout).background as com.google.android.material.shape.MaterialShapeDrawable).fillColor!!.defaultColor
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.currentTextColor, fill) >= 4.5)
    }

    /** [v] and every view inside it. */
    private fun viewsIn(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(viewsIn(v.getChildAt(i))) }

    /** Where [v] lies on screen (empty when it is not in sight). */
    private fun at(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }

    /** The action [id] of [screen]'s app bar stands on the bar itself, not in its overflow, reading [word], with a size inside the bar. */
    private fun assertActionOnBar(screen: Activity, id: Int, word: String) {
        fun button() = viewsIn(screen.window.decorView).filterIsInstance<androidx.appcompat.view.menu.ActionMenuItemView>()
            .firstOrNull { it.itemData?.itemId == id && it.isShown }
        app.waitUntil("'$word' on the app bar") { button() != null }
        val button = button()!!
        val bar = generateSequence(button.parent as View?) { it.parent as? View }.first { it is androidx.appcompat.widget.Toolbar }
        assertEquals(word, button.text.toString())
        assertTrue("$word at ${at(button)}, bar at ${at(bar)}", !at(button).isEmpty && at(bar).contains(at(button)))
    }

    /** The assignment centre's row of [title] reads its icon, then the title, then its class, then its due date, each on screen. */
    private fun assertRowReadsTitleFirst(title: android.widget.TextView) {
        var row: View = title
        while (row.id != R.id.timelineItemContainer) row = row.parent as View
        val (icon, name, cls, due) = listOf(R.id.imageViewThumbnail, R.id.textViewName, R.id.textViewCreator, R.id.textViewDueDate).map { at(row.findViewById(it)) }
        assertTrue("icon $icon, title $name, class $cls, due $due", listOf(icon, name, cls, due).none { it.isEmpty } &&
            icon.right <= name.left && name.bottom <= cls.top && cls.bottom <= due.top && icon.top < due.bottom && name.top < icon.bottom)
    }

    @Test
    fun teacherSeesSubmissionsToReviewInTheAssignmentCentre() {
        val id = assignedEssay()
        submitted(id, "My essay")
        assertRowReadsTitleFirst(app.waitForText(centreFromAccountTab(), "Cell essay"))
    }

    /** On the new grading screen, work turned in on an assignment without a due date (the server allows one) reads Submitted, not late. */
    @Test
    fun workOnAnAssignmentWithoutADueDateReadsSubmitted() {
        app.server.abTests["new-assignment-grading"] = "enabled"
        val id = assignedEssay()
        submitted(id, "My essay")
        val centre = centreFromAccountTab()
        app.waitForText(centre, "Cell essay")
        app.server.table("assignments")[id]!!["due_at"] = null
        app.click(centre, "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.click(app.view<View>(detail, R.id.btnContinue))
        var row: View = app.waitForText(detail, "Sam Tester")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        assertEquals("Submitted", row.findViewById<android.widget.TextView>(R.id.tvStatus).text.toString())
    }

    @Test
    fun teacherCreatesAnAssignmentForAClass() {
        val composer = composerFromClassPage()
        app.type(composer, R.id.editTextTitle, "Photosynthesis lab")
        app.type(composer, R.id.editTextMessageBody, "Measure oxygen output")
        app.click(app.view<View>(composer, R.id.dueDateContainer))
        app.pickDate(composer, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0) })
        assertActionOnBar(composer, R.id.mnuCreateItem, composer.getString(R.string.create))
        app.clickMenu(composer, R.id.mnuCreateItem)
        app.waitUntil("the composer to finish") { composer.isFinishing }
        val kept = app.server.table("assignments").single()
        assertEquals("Photosynthesis lab", kept["title"])
        assertEquals(listOf(classId), kept["_group_ids"])
    }

    @Test
    fun studentTurnsInAnAssignment() {
        val id = assignedEssay()
        app.signIn(student)
        val centre = openAssignmentCentre(classId)
        app.click(centre, "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.waitForText(detail, "Read chapter 1")
        app.type(detail, R.id.editTextMessageBody, "Cells have walls")
        // Submit stands on the app bar, not in its overflow.
        assertTrue(app.findText(detail, detail.getString(R.string.submit)) is androidx.appcompat.view.menu.ActionMenuItemView)
        app.clickMenu(detail, R.id.menuSubmit)
        app.waitUntil("the submission to be kept") { app.server.table("assignment_submissions").any() }
        val kept = app.server.table("assignment_submissions").single()
        assertEquals(id, kept["assignment_id"])
        assertEquals("Cells have walls", kept["content"])
        // The turned-in assignment's row under Finished reads its title first.
        app.click(centre, centre.getString(R.string.finished))
        turned(centre, R.id.pager)
        assertRowReadsTitleFirst(app.waitForText(centre, "Cell essay"))
    }

    @Test
    fun teacherGradesASubmission() {
        val id = assignedEssay()
        submitted(id, "Cells have walls")
        val centre = centreFromAccountTab()
        app.click(centre, "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        // Sam, who turned in, stands once, under Ready to grade; nobody is under Not turned in.
        val ready = app.waitForText(detail, detail.getString(R.string.ready_to_grade_x, 1))
        val sam = app.waitForText(detail, "Sam")
        assertTrue(!at(sam).isEmpty && at(ready).bottom <= at(sam).top)
        assertEquals(1, app.screenText(detail).lines().count { "Sam" in it })
        assertEquals(null, app.findText(detail, detail.getString(R.string.not_turned_in)))
        app.click(detail, "Sam")
        val review = app.next<OldAssignmentDetailTeacherActivity>()
        app.waitForText(review, "Cells have walls")
        app.click(app.view<View>(review, R.id.buttonGrade))
        val grading = app.next<com.edmodo.app.page.todo.quiz.grade.GradeActivity>()
        assertActionOnBar(grading, R.id.mnuSaveGrading, grading.getString(R.string.save))
        // A score over the total is refused, and the screen says so.
        app.type(grading, R.id.editTextGrade, "25")
        app.type(grading, R.id.editTextTotal, "20")
        app.clickMenu(grading, R.id.mnuSaveGrading)
        app.waitUntil("the over-limit message") { ShadowToast.getTextOfLatestToast() == grading.getString(R.string.grade_score_over_limit) }
        assertEquals(false, app.server.table("grades").any())
        app.type(grading, R.id.editTextGrade, "8")
        app.type(grading, R.id.editTextTotal, "10")
        app.clickMenu(grading, R.id.mnuSaveGrading)
        app.waitUntil("the grade to be kept") { app.server.table("grades").any() }
        val grade = app.server.table("grades").single()
        assertEquals("8", grade["grade_score"].toString())
        assertEquals(student.id, grade["submitter_id"])
    }

    @Test
    fun composerRefusesAnIncompleteAssignmentAndKeepsItOpenWhenTheServerRefuses() {
        val composer = composerFromClassPage()
        fun create(): String? {
            app.clickMenu(composer, R.id.mnuCreateItem)
            app.idle()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Please add a title", create())
        app.type(composer, R.id.editTextTitle, "Photosynthesis lab")
        assertEquals("Please set a due date", create())
        app.click(app.view<View>(composer, R.id.dueDateContainer))
        app.pickDate(composer, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) })
        assertEquals("Please add a description", create())
        app.type(composer, R.id.editTextMessageBody, "Measure oxygen output")
        // The teacher lost the class in the meantime: the server refuses, the composer stays open.
        app.server.memberships.filter { it["user_id"] == teacher.id }.forEach { it["type"] = "read_only_member" }
        app.clickMenu(composer, R.id.mnuCreateItem)
        app.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Couldn't create the assignment. Please try again." }
        assertFalse(composer.isFinishing)
        assertTrue(app.server.table("assignments").none())
    }

    @Test
    fun teacherEditsThenDeletesAnAssignment() {
        val id = assignedEssay()
        val centre = centreFromAccountTab()
        app.click(centre, "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.waitForText(detail, "Cell essay")
        app.clickMenu(detail, R.id.actionMoreInfo)
        app.click(detail, "Edit Assignment")
        val editor = app.next<AssignmentComposerActivity>()
        app.view<android.widget.EditText>(editor, R.id.editTextTitle).setText("Cell essay (final)")
        app.clickMenu(editor, R.id.mnuEditItem)
        app.waitUntil("the edit to be kept") { app.server.table("assignments")[id]?.get("title") == "Cell essay (final)" }
        app.clickMenu(detail, R.id.actionMoreInfo)
        app.click(detail, "Delete Assignment")
        app.waitUntil("the assignment to be deleted") { app.server.table("assignments")[id] == null }
        app.waitUntil("the deletion notice") { ShadowToast.getTextOfLatestToast() == "Assignment deleted" }
        assertTrue(detail.isFinishing)
    }

    @Test
    fun optionsOpenAsTheDeviceTurnsStillDeleteTheAssignment() {
        var detail: Activity = essayOnTheNewGradingScreen()
        app.waitForText(detail, "Cell essay")
        app.clickMenu(detail, R.id.actionMoreInfo)
        app.waitUntil("the options") { app.dialog()?.findViewById<View>(R.id.tvDelete)?.isShown == true }
        // The options come back with the turned screen and still reach it.
        detail = app.turn(detail)
        app.click(app.view<View>(detail, R.id.tvDelete))
        app.waitUntil("the assignment to be deleted") { app.server.table("assignments").none() }
    }

    @Test
    fun teacherCommentsOnAStudentsSubmission() {
        val id = assignedEssay()
        submitted(id, "Cells have walls")
        app.click(centreFromAccountTab(), "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.click(detail, "Sam")
        val review = app.next<OldAssignmentDetailTeacherActivity>()
        app.click(review, "Comments")
        turned(review, R.id.viewPager)
        // The tab has loaded (no comments yet) before the teacher writes: a comment posted sooner is dropped from the
        // list when the load's answer, asked before the post, fills it.
        app.waitForText(review, "No comments yet")
        app.type(review, R.id.editTextComment, "Good start, add a diagram")
        app.click(app.view<View>(review, R.id.textViewPost))
        app.waitUntil("the comment to be kept") { app.server.table("submission_replies").any() }
        val reply = app.server.table("submission_replies").single()
        assertEquals("Good start, add a diagram", reply["text"])
        assertEquals(student.id, reply["submitter_id"])
        app.seeReply(review, "Good start, add a diagram")
    }

    @Test
    fun turnInIsRefusedOnceTheAssignmentLocks() {
        val id = assignedEssay()
        app.signIn(student)
        app.click(openAssignmentCentre(classId), "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.waitForText(detail, "Read chapter 1")
        // The app bar (its title and Turn in) stands above the item's page, which takes the room left.
        assertTrue(app.view<View>(detail, R.id.contentFrame).top >= app.view<View>(detail, R.id.appBarLayout).bottom)
        // The bar's title reads on the bar, the item's title and due date black on a white header.
        val toolbar = app.view<androidx.appcompat.widget.Toolbar>(detail, R.id.toolbar)
        assertTitleReadsOnBar(detail, (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filterIsInstance<android.widget.TextView>().single { it.text == toolbar.title })
        var header: View = app.view(detail, R.id.textViewDueSubmissionDate)
        while (header !is com.google.android.material.appbar.AppBarLayout) header = header.parent as View
        assertEquals(android.graphics.Color.WHITE, (header.background as com.google.android.material.shape.MaterialShapeDrawable).fillColor?.defaultColor)
        app.type(detail, R.id.editTextMessageBody, "Cells have walls")
        // The due date passes on a lock-after-due assignment while the student writes.
        app.server.table("assignments")[id]!!.apply {
            this["lock_after_due"] = true
            this["due_at"] = com.evleno.stubserver.iso(System.currentTimeMillis() - 60_000L)
        }
        app.clickMenu(detail, R.id.menuSubmit)
        app.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Couldn't turn in the assignment. Please try again." }
        assertFalse(detail.isFinishing)
        assertTrue(app.server.table("assignment_submissions").none())
    }

    /**
     * With the new grading screen (A/B test "new-assignment-grading"), the teacher opens an
     * assignment nobody has viewed, goes past the what's-new page, taps "Send a reminder" in the
     * banner and sends one: the server keeps it as a chat message to the student.
     */
    @Test
    fun teacherRemindsStudentsWhoHaveNotViewedTheAssignment() {
        val detail = essayOnTheNewGradingScreen()
        val tip = app.waitForText(detail, "Send a reminder")
        // The header reads title, due date, to whom, average; then the reminder, the sort bar and the list.
        val tops = listOf(R.id.tvAssignmentTitle, R.id.tvAssignmentDue, R.id.tvAssignmentAssign, R.id.tvAssignmentAverage, R.id.tvReminderTip,
            R.id.tvNameSort, R.id.rvGroupList).map { IntArray(2).also { at -> app.view<View>(detail, it).getLocationInWindow(at) }[1] }
        assertEquals(tops.sorted().distinct(), tops)
        (tip.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java).first().onClick(tip) }
        val remind = app.next<SendReminderActivity>()
        // The assignment's title comes under its heading.
        assertEquals(remind.getString(R.string.assignment), app.view<android.widget.TextView>(remind, R.id.tvAssignment).text.toString())
        // Whom to remind: Sam's row reads picture, name over status, then the check box at the end, which follows a tap on the row.
        app.click(app.view<View>(remind, R.id.tvNotify))
        val pick = app.next<SelectSendToActivity>()
        var row: View = app.waitForText(pick, "Sam")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        val box = row.findViewById<android.widget.CheckBox>(R.id.cbSelect)
        val (icon, name, status, check) = listOf(R.id.ivIcon, R.id.tvName, R.id.tvStatus, box.id).map { at(row.findViewById(it)) }
        assertTrue("icon $icon, name $name, status $status, box $check", listOf(icon, name, status, check).none { it.isEmpty } &&
            icon.right <= name.left && name.bottom <= status.top && name.right <= check.left && status.right <= check.left)
        val wasChecked = box.isChecked
        app.click(row.findViewById<View>(R.id.tvName))
        assertEquals(!wasChecked, box.isChecked)
        app.click(row.findViewById<View>(R.id.tvName))
        assertEquals(wasChecked, box.isChecked)
        pick.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        app.returnResult(remind, pick)
        app.type(remind, R.id.etReminderText, "Please read chapter 1 today")
        app.clickMenu(remind, R.id.mnuSend)
        app.returnResult(detail, remind)
        // the bar at the top says it was sent, and the reminder banner is gone
        app.waitForText(detail, "Sent")
        app.waitUntil("the reminder banner to close") { app.findText(detail, "Send a reminder") == null }
        app.waitUntil("the reminder to be kept") { app.server.table("chat_messages").any() }
        val message = app.server.table("chat_messages").single()
        assertTrue(message["text"].toString().startsWith("Please read chapter 1 today"))
        assertTrue(app.server.table("chat_room_members").any { it["chat_room_id"] == message["chat_room_id"] && it["user_id"] == student.id })
    }

    /**
     * On the new grading screen the teacher filters the list by status: each row of the filter sheet reads
     * its check box with the status beside it, a tap on the words checks it, and the sheet closed by a tap
     * above it leaves only the graded students (none: Sam's work is not graded).
     */
    @Test
    fun teacherFiltersTheGradingListByStatus() {
        val detail = essayOnTheNewGradingScreen()
        app.waitForText(detail, "Sam")
        app.click(app.view<View>(detail, R.id.btnFilter))
        val graded = app.waitForText(detail, detail.getString(R.string.graded))
        val box = (graded.parent as View).findViewById<android.widget.CheckBox>(R.id.cbSelected)
        app.click(graded)
        assertTrue(box.isChecked && box.right <= graded.left && box.top < graded.bottom && graded.top < box.bottom)
        // The sheet closes at a tap on the dimmed screen above it.
        val sheet = android.graphics.Rect().also { app.view<View>(detail, R.id.design_bottom_sheet).getGlobalVisibleRect(it) }
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            android.view.MotionEvent.obtain(time, time, action, sheet.exactCenterX(), sheet.top / 2f, 0)
                .also { app.dialog()!!.window!!.decorView.dispatchTouchEvent(it) }.recycle()
        app.idle()
        app.waitUntil("the list to drop Sam") { app.findText(detail, "Sam") == null }
    }

    /**
     * With the new submission screen (A/B test "new-assignment-submission"), the student opens the
     * assignment from the home stream, turns in work from its turn-in screen and opens its comments.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun studentTurnsInFromTheNewAssignmentScreenAndOpensItsComments() {
        app.server.abTests["new-assignment-submission"] = "enabled"
        val id = assignedEssay()
        val detail = studentOpensTheNewAssignmentScreen()
        app.waitForText(detail, "Read chapter 1")
        // The assignment's title, then its tabs over their pages, then Start assignment below them.
        fun top(id: Int) = IntArray(2).also { app.view<View>(detail, id).getLocationInWindow(it) }[1]
        val pager = app.view<View>(detail, R.id.viewPager)
        assertTrue(top(R.id.tvAssignmentTitle) < top(R.id.tabLayout) && top(R.id.tabLayout) < top(R.id.viewPager))
        assertTrue(top(R.id.viewPager) + pager.height <= top(R.id.btnSubmit))
        app.click(detail, "Start assignment")
        val turnIn = app.next<com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionOpActivity>()
        app.type(turnIn, R.id.richTextEditor, "Cells have walls")
        app.click(turnIn, "Add attachment")
        app.click(turnIn, "File from device")
        pickDeviceFile(turnIn, "cell-wall-diagram.pdf")
        // The attached file's name reads whole on one line under the work, in edit and in preview.
        fun assertFileNameWhole() {
            val name = app.waitForText(turnIn, "cell-wall-diagram.pdf")
            assertTrue("'${name.text}' on ${name.layout.lineCount} lines", name.text.toString() == "cell-wall-diagram.pdf" && name.layout.lineCount == 1 && !at(name).isEmpty)
        }
        assertFileNameWhole()
        app.waitUntil("the upload to finish") { !app.view<View>(turnIn, R.id.loadingContainer).isShown }
        // Turn in stands under the preview of the work, which the eye icon on the bar opens.
        app.click(app.view<View>(turnIn, R.id.ivBtnPreview))
        assertFileNameWhole()
        app.click(app.view<View>(turnIn, R.id.btnSubmitAssignment))
        app.waitUntil("the submission to be kept") { app.server.table("assignment_submissions").any() }
        val kept = app.server.table("assignment_submissions").single()
        assertEquals(id, kept["assignment_id"])
        assertEquals("Cells have walls", kept["content"])
        app.returnResult(detail, turnIn)
        // The turned-in notice at the top of the screen reads its word beside its art.
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        app.waitUntil("the turned-in notice") {
            val bar = views(detail.window.decorView).filter { v -> generateSequence(v.parent) { it.parent }.any { it.javaClass.name.contains("Snackbar") } }.toList()
            bar.any { it is android.widget.TextView && it.text.toString() == "Submitted" && it.isShown } && bar.any { it is android.widget.ImageView && it.drawable != null }
        }
        app.clickMenu(detail, R.id.menuComments)
        val comments = app.next<com.edmodo.app.page.todo.assignment.comments.AssignmentCommentsTabActivity>()
        assertTitleReadsOnBar(comments, app.view(comments, R.id.tvTitle))
        // The empty list shows nothing: the screen settling tells the comments have loaded before the student writes.
        app.waitForRequestsToEnd()
        app.type(comments, R.id.etTextComposer, "Is a diagram needed?")
        app.click(app.view<View>(comments, R.id.tvSend))
        app.waitUntil("the comment to be kept") { app.server.table("submission_replies").any() }
        // The comment shows in the list, its writer's picture beside the name.
        var row: View = app.seeReply(comments, "Is a diagram needed?")
        while (row.id != R.id.rootView) row = row.parent as View
        fun rowTop(id: Int) = IntArray(2).also { row.findViewById<View>(id).getLocationInWindow(it) }[1]
        assertTrue(rowTop(R.id.imageViewAvatar) <= rowTop(R.id.textViewName))
    }

    /** On the new submission screen, an assignment locked after its past due date tells the student so where Start assignment stood. */
    @Test
    fun studentReadsThatALockedAssignmentTakesNoWork() {
        app.server.abTests["new-assignment-submission"] = "enabled"
        val id = assignedEssay()
        app.server.table("assignments")[id]!!.apply {
            this["lock_after_due"] = true
            this["due_at"] = com.evleno.stubserver.iso(System.currentTimeMillis() - 3_600_000L)
        }
        val detail = studentOpensTheNewAssignmentScreen()
        app.waitForText(detail, detail.getString(R.string.assignment_locked_message))
        assertFalse(app.view<View>(detail, R.id.btnSubmit).isShown)
    }

    /**
     * With the new grading screen (A/B test "new-assignment-grading"), the teacher opens the
     * student's row in the assignment's list and reads the submission; with image annotation
     * (A/B test "assignment-image-annotation") the teacher taps its photo, draws on it in the
     * sketchpad from the preview's Edit and sends the drawing back with a comment.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    fun teacherOpensAStudentsSubmissionFromTheNewGradingScreen() {
        app.server.abTests["new-assignment-grading"] = "enabled"
        app.server.abTests["assignment-image-annotation"] = "enabled"
        val id = assignedEssay()
        val st = app.server
        val jpeg = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        st.table("blobs").add(doc("key" to "uploads/${student.id}/cell.jpg", "file_name" to "cell.jpg", "size" to jpeg.size, "_bytes" to jpeg))
        val photo = st.table("files").add(doc("file_name" to "cell.jpg", "size" to jpeg.size.toLong(), "s3_name" to "uploads/${student.id}/cell.jpg", "creator_id" to student.id))
        submitted(id, "Cells have walls", com.edmodo.app.model.params.AttachmentParams(files = listOf(
            com.edmodo.app.model.params.AttachmentParams.FileParam(id = photo["id"] as Long))))
        app.click(centreFromAccountTab(), "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.click(app.view<View>(detail, R.id.btnContinue))
        app.click(detail, "Sam Tester")
        val review = app.next<com.edmodo.app.page.todo.assignment.teacher.AssignmentDetailTeacherActivity>()
        app.waitForText(review, "Cells have walls")
        // The bar reads Submission over the assignment; the tip under it (its instructions) goes at a tap; the submitter's header is white.
        assertTitleReadsOnBar(review, app.view(review, R.id.tvTitle))
        // The tip's words read on its pale blue.
        val tip = app.waitForText(review, review.getString(R.string.new_assignment_instructions_tip))
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(tip.currentTextColor, review.getColor(R.color.core_blue4)) >= 4.5)
        app.click(review, review.getString(R.string.new_assignment_instructions_tip))
        var header: View = app.view(review, R.id.tvSubmitterName)
        while (header !is com.google.android.material.appbar.AppBarLayout) header = header.parent as View
        assertEquals(android.graphics.Color.WHITE, (header.background as com.google.android.material.shape.MaterialShapeDrawable).fillColor?.defaultColor)
        // Grade opens score, "/" and total on one line, each field with its hint.
        app.click(app.view<View>(review, R.id.btnGrade))
        val (score, slash, total) = listOf(R.id.etScore, R.id.tvSlash, R.id.etTotalScore).map { app.view<android.widget.TextView>(review, it) }
        app.waitUntil("the grade fields") { score.isShown && score.alpha == 1f }
        assertEquals("/", slash.text.toString())
        assertTrue(!score.hint.isNullOrBlank() && !total.hint.isNullOrBlank())
        assertTrue("score ${at(score)}, slash ${at(slash)}, total ${at(total)}", listOf(score, slash, total).none { at(it).isEmpty } &&
            at(score).right <= at(slash).left && at(slash).right <= at(total).left &&
            at(slash).centerY() in at(score).top..at(score).bottom && at(slash).centerY() in at(total).top..at(total).bottom)
        // The assignment's title under the bar opens its instructions, with their own bar: its title and back.
        app.click(app.view<View>(review, R.id.tvSubtitle))
        val instructions = app.next<com.edmodo.app.page.todo.assignment.instruction.AssignmentInstructionsActivity>()
        val bar = app.view<androidx.appcompat.widget.Toolbar>(instructions, R.id.toolbar)
        assertTitleReadsOnBar(instructions, viewsIn(bar).filterIsInstance<android.widget.TextView>().single { it.text == instructions.getString(R.string.instructions) })
        val back = viewsIn(bar).filterIsInstance<android.widget.ImageButton>().single { it.drawable != null }
        assertTrue(!at(back).isEmpty && at(bar).contains(at(back)))
        app.click(back)
        assertTrue(instructions.isFinishing)
        app.click(app.view<View>(review, R.id.imageViewMediaGalleryItem))
        val preview = app.next<com.edmodo.app.page.todo.assignment.teacher.image.AssignmentImagePreviewActivity>()
        app.waitUntil("the preview's Edit action") { preview.baseToolbar?.menu?.findItem(R.id.mnuEdit)?.isVisible == true }
        app.clickMenu(preview, R.id.mnuEdit)
        val pad = app.next<com.edmodo.app.page.stream.composer.SketchpadActivity>()
        val canvas = app.view<View>(pad, R.id.drawingView)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 10L, action, 10f + i * 30, 10f + i * 30, 0))
        }
        app.clickMenu(pad, R.id.actionSave)
        app.returnResult(preview, pad)
        app.waitForText(preview, "Sam Tester")
        // The dialog reads top down: to whom, the comment box (with its hint), then Cancel and Send.
        val box = app.view<android.widget.EditText>(preview, R.id.etCommentContent)
        assertEquals(preview.getString(R.string.write_a_comment), box.hint?.toString())
        val order = listOf(R.id.tvRecipientName, R.id.etCommentContent, R.id.btnCancel, R.id.btnSend).map { (box.parent as android.view.ViewGroup).indexOfChild(box.rootView.findViewById(it)) }
        assertEquals(order.sorted(), order)
        app.type(preview, R.id.etCommentContent, "Label the nucleus")
        app.click(preview, "Send")
        app.waitUntil("the annotation to be kept") { st.table("submission_replies").any() }
        val reply = st.table("submission_replies").single()
        assertEquals(listOf(id, student.id, "Label the nucleus"), listOf(reply["assignment_id"], reply["submitter_id"], reply["text"]))
        @Suppress("UNCHECKED_CAST")
        val drawing = ((reply["attachments"] as Map<String, Any?>)["files"] as List<Map<String, Any?>>).single()
        assertTrue("$drawing", st.table("blobs").any { it["key"] == drawing["s3_name"] })
    }

    /** Answers the file picker [from] started (a host) with a file of [name] written here. */
    private fun pickDeviceFile(from: Activity, name: String) {
        val picker = shadowOf(from).nextStartedActivityForResult
        // The host's screen is never created: it leaves the app's queue of started screens here.
        assertEquals(picker.intent.action, shadowOf(from.application).nextStartedActivity.action)
        val file = java.io.File(from.cacheDir, name).apply { writeBytes(ByteArray(1500) { it.toByte() }) }
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    /**
     * A teacher attaches a file from the device, a link and a Word file from the library (a copy for
     * each student) to a new assignment; the student sees all three on it and turns in work with a file of their own.
     */
    @Test
    fun teacherAttachesFilesAndALinkAndTheStudentTurnsInWorkWithAFile() {
        val composer = composerFromClassPage { t ->
            val st = app.server
            st.table("blobs").add(doc("key" to "library/${t.id}/rubric.docx", "file_name" to "rubric.docx", "size" to 4, "_bytes" to byteArrayOf(1, 2, 3, 4)))
            val file = st.table("files").add(doc("file_name" to "rubric.docx", "size" to 4L, "s3_name" to "library/${t.id}/rubric.docx", "creator_id" to t.id))
            st.table("library_items").add(doc("type" to "file", "name" to "rubric.docx", "parent_id" to 0L, "owner_type" to "user",
                "owner_id" to t.id, "creator_id" to t.id, "item_id" to file["id"], "classification_type" to "media"))
        }
        app.type(composer, R.id.editTextTitle, "Leaf lab")
        app.type(composer, R.id.editTextMessageBody, "Use the sheet")
        app.click(app.view<View>(composer, R.id.dueDateContainer))
        app.pickDate(composer, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) })
        app.click(composer, "Add attachment")
        app.click(composer, "File from device")
        pickDeviceFile(composer, "leaf-sheet.pdf")
        app.waitForText(composer, "leaf-sheet.pdf")
        app.click(composer, "Add attachment")
        app.click(composer, "Link")
        val link = app.next<com.edmodo.app.page.stream.composer.NewCreateLinkActivity>()
        app.type(link, R.id.editTextUrl, "https://example.org/leaves")
        app.type(link, R.id.editTextTitle, "Leaf guide")
        app.click(app.view<View>(link, R.id.btnDone))
        app.returnResult(composer, link)
        app.waitForText(composer, "Leaf guide")
        app.click(composer, "Add attachment")
        app.click(composer, "File from Library")
        app.click(composer, "My Drive")
        app.click(composer, "Media")
        app.click(composer, "rubric.docx")
        app.click(app.view<View>(composer, R.id.tv_done))
        // The make-a-copy sheet: its row takes the tap on its label, its button reads its word.
        val makeCopies = app.view<androidx.appcompat.widget.SwitchCompat>(composer, R.id.switchMakeCopies)
        assertFalse(makeCopies.isChecked)
        app.click(composer, "Make a copy")
        assertTrue(makeCopies.isChecked)
        val attach = app.view<android.widget.Button>(composer, R.id.buttonAttachFile)
        assertEquals("Add", attach.text.toString())
        app.click(attach)
        app.see(composer, "rubric.docx")
        app.clickMenu(composer, R.id.mnuCreateItem)
        app.waitUntil("the assignment to be kept") { app.server.table("assignments").any() }
        val assignment = app.server.table("assignments").single()
        @Suppress("UNCHECKED_CAST")
        val attached = assignment["attachments"] as Map<String, List<Map<String, Any?>>>
        assertEquals(listOf("leaf-sheet.pdf"), attached["files"]!!.map { it["file_name"] })
        val copied = attached["_worksheets"]!!.map { app.server.table("worksheets")[(it["id"] as Number).toLong()]!! }
        assertEquals(listOf("rubric.docx"), copied.map { app.server.table("files")[it.long("original_resource_id")]!!["file_name"] })
        assertEquals(listOf("https://example.org/leaves"), attached["links"]!!.map { it["link_url"] })


        app.signIn(student)
        app.click(app.launch(), "View assignment")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        for (name in listOf("leaf-sheet.pdf", "Leaf guide", "rubric.docx")) app.waitForText(detail, name)
        app.type(detail, R.id.editTextMessageBody, "My leaf drawings")
        app.click(app.view<View>(detail, R.id.buttonAttach))
        app.click(detail, "File from device")
        pickDeviceFile(detail, "drawings.pdf")
        app.waitForText(detail, "drawings.pdf")
        app.waitUntil("the upload to finish") { shadowOf(detail).optionsMenu?.findItem(R.id.menuSubmit)?.isEnabled == true }
        app.clickMenu(detail, R.id.menuSubmit)
        app.waitUntil("the submission to be kept") { app.server.table("assignment_submissions").any() }
        val kept = app.server.table("assignment_submissions").single()
        assertEquals(assignment["id"], kept["assignment_id"])
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("drawings.pdf"), ((kept["attachments"] as Map<String, Any?>)["files"] as List<Map<String, Any?>>).map { it["file_name"] })
    }

    /** A teacher opens the instructions of an assignment with a quiz attached, taps the quiz and gets its preview with the questions. */
    @Test
    fun teacherPreviewsAQuizAttachedToAnAssignment() {
        val id = assignedEssay()
        val st = app.server
        val quiz = st.table("quiz_contents").add(doc("title" to "Cells check", "description" to "One question", "time_limit" to 0L,
            "creator_id" to teacher.id, "questions" to mutableListOf(doc("id" to st.nextId(), "question_type" to "true_false",
                "text" to "Plant cells have walls.", "points" to 1L, "correct_answer" to true))))
        st.table("assignments")[id]!!["attachments"] = doc("_quiz_contents" to listOf(doc("id" to quiz["id"])))
        app.click(centreFromAccountTab(), "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        // The header reads the title, then due date, to whom and from whom beside the sender's picture, then View instructions.
        val header = app.view<View>(detail, R.id.descriptionContainer).parent as View
        app.waitUntil("the header") { header.findViewById<android.widget.TextView>(R.id.title).text.toString() == "Cell essay" }
        val lines = listOf(R.id.title, R.id.due, R.id.recipient, R.id.sender, R.id.textViewDescription).map { at(header.findViewById(it)) }
        val picture = at(header.findViewById(R.id.profilePic))
        assertTrue("$lines, picture $picture", (lines + picture).none { it.isEmpty } && lines.zipWithNext().all { (a, b) -> a.bottom <= b.top } &&
            picture.top >= lines[0].bottom && picture.right <= lines[1].left && picture.top < lines[3].bottom && picture.bottom <= lines[4].top)
        app.click(detail, "View instructions")
        val instructions = app.next<com.edmodo.app.page.todo.InstructionDetailActivity>()
        app.click(instructions, "Cells check")
        val preview = app.next<com.edmodo.app.page.todo.TimelineItemPreviewActivity>()
        app.waitForText(preview, "Plant cells have walls.")
    }

    /**
     * A student opens the first of two assignments due the same day from that day's list under the
     * Calendar tab's month and swipes the detail pager to the next one.
     */
    @Test
    fun studentSwipesFromOneToDoItemToTheNext() {
        val id = assignedEssay()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        app.server.table("assignments")[id]!!["due_at"] = com.evleno.stubserver.iso(tomorrow.timeInMillis)
        assign(classId, "Leaf lab", Date(tomorrow.timeInMillis + 3_600_000L))
        val tabs = app.openTab(student, R.string.calendar)
        app.click(tabs, "Cell essay")
        val detail = app.next<com.edmodo.app.page.todo.TimelineDetailActivity>()
        val pager = app.view<androidx.viewpager.widget.ViewPager>(detail, R.id.pager)
        assertEquals(0, pager.currentItem)
        pager.beginFakeDrag()
        pager.fakeDragBy(-0.8f * pager.width)
        pager.endFakeDrag()
        app.waitUntil("the next page") { pager.currentItem == 1 }
        val page = (pager.adapter as com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter).getRegisteredFragment(1)!!.requireView()
        app.waitUntil("the next item's title on its page") {
            ArrayList<View>().also { page.findViewsWithText(it, "Leaf lab", View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }
        }
    }

    /** Drags [row] of [list] to the start edge, as a finger swipes it away. */
    private fun swipeToStart(list: androidx.recyclerview.widget.RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val x = row.left + row.width * 0.9f
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, at: Float, step: Int) {
            val e = android.view.MotionEvent.obtain(down, down + step * 16L, action, at, y, 0)
            list.dispatchTouchEvent(e)
            e.recycle()
            app.idle()
        }
        send(android.view.MotionEvent.ACTION_DOWN, x, 0)
        for (i in 1..10) send(android.view.MotionEvent.ACTION_MOVE, x - i * row.width * 0.08f, i)
        send(android.view.MotionEvent.ACTION_UP, x - row.width * 0.8f, 11)
    }

    /** A teacher swipes an assignment with a submission off the to-review list: the server marks it reviewed and it moves to the reviewed list. */
    @Test
    fun teacherSwipesAnAssignmentToReviewed() {
        val id = assignedEssay()
        submitted(id, "Cells have walls")
        val centre = centreFromAccountTab()
        val list = app.view<androidx.recyclerview.widget.RecyclerView>(centre, R.id.recyclerView)
        val title = app.waitForText(centre, "Cell essay")
        swipeToStart(list, list.findContainingItemView(title)!!)
        app.waitUntil("the assignment to be marked reviewed") { app.server.table("assignments")[id]!!["reviewed"] == true }
        app.waitUntil("the row to leave the list") { app.findText(centre, "Cell essay") == null }
        app.click(centre, "Reviewed")
        app.waitForText(centre, "Cell essay")
    }

    /**
     * The teacher (or [fellow], a teacher in the class) posts the assignment template "Volcano essay" to the teacher's class
     * "Biology"; the teacher starts the app, taps it on the home stream and presses Assign in its preview, whose header
     * reads the title above its description.
     */
    private fun assignTemplate(fellow: Account? = null) {
        teacher = app.register(Role.TEACHER)
        student = app.register(Role.STUDENT)
        classId = classOf(teacher, "Biology", *listOfNotNull(student, fellow).toTypedArray())
        val st = app.server
        val poster = fellow ?: teacher
        val template = st.table("assignment_templates").add(doc("title" to "Volcano essay", "description" to "Write one page", "creator_id" to poster.id))
        com.evleno.stubserver.createMessage(st, st.users[poster.id]!!, "note", mapOf("text" to "Ideas for next week",
            "content.attachments" to mapOf("assignment_templates" to listOf(mapOf("id" to template["id"])))), mapOf("groups" to listOf(classId)))
        app.signIn(teacher)
        app.click(app.see(app.launch(), "Volcano essay"))
        val preview = app.next<com.edmodo.app.page.todo.TimelineItemPreviewActivity>()
        val description = at(app.waitForText(preview, "Write one page"))
        val title = at(app.waitForText(preview, "Volcano essay"))
        assertTrue("title $title, description $description", !title.isEmpty && !description.isEmpty && title.bottom <= description.top)
        app.clickMenu(preview, R.id.mnuAssign)
    }

    /** On [screen] (a composer or the assigning screen) the teacher picks the class "Biology" and a due date 3 days on. */
    private fun pickBiologyAndDueDate(screen: Activity) {
        app.click(app.view<View>(screen, R.id.recipientsView))
        val picker = app.next<com.edmodo.app.page.stream.recipients.SelectRecipientsActivity>()
        app.click(picker, "Biology")
        if (!picker.isFinishing) app.clickMenu(picker, R.id.mnuDone)
        app.returnResult(screen, picker)
        app.click(app.view<View>(screen, R.id.dueDateContainer))
        app.pickDate(screen, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) })
    }

    /**
     * A teacher taps the assignment template attached to their post on the home stream, presses
     * Assign in its preview (title above description) and assigns it from the composer, filled from the template, to a class
     * with a due date.
     */
    @Test
    fun teacherAssignsAnExistingAssignmentFromTheComposer() {
        assignTemplate()
        val st = app.server
        val composer = app.next<AssignmentComposerActivity>()
        assertEquals("Volcano essay", app.view<android.widget.EditText>(composer, R.id.editTextTitle).text.toString())
        pickBiologyAndDueDate(composer)
        app.clickMenu(composer, R.id.mnuCreateItem)
        app.waitUntil("the assignment to be kept") { st.table("assignments").any() }
        val kept = st.table("assignments").single()
        assertEquals("Volcano essay", kept["title"])
        assertEquals("Write one page", kept["description"])
        assertEquals(listOf(classId), kept["_group_ids"])
    }

    /**
     * A teacher taps a fellow teacher's assignment template posted to their class, presses Assign in its preview (the
     * exam actions test on) and, on the assigning screen, picks the class and a due date and taps Create on the app bar.
     */
    @Test
    fun teacherAssignsAFellowTeachersAssignment() {
        app.server.abTests["chat-exam-actions"] = "enabled"
        assignTemplate(fellow = app.register(Role.TEACHER, firstName = "Kim"))
        val assigning = app.next<AssignmentAssigningActivity>()
        pickBiologyAndDueDate(assigning)
        assertActionOnBar(assigning, R.id.mnuCreateItem, assigning.getString(R.string.create))
        app.clickMenu(assigning, R.id.mnuCreateItem)
        app.waitUntil("the assignment to be kept") { app.server.table("assignments").any() }
        val kept = app.server.table("assignments").single()
        assertEquals("Volcano essay", kept["title"])
        assertEquals(listOf(classId), kept["_group_ids"])
    }
}
