/*
 * Quiz jobs from the program's start: a student opens an assigned quiz from the assignment
 * centre, takes it and sees the result; the teacher sees who submitted and grades a question.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.assignment.AssignmentCenterActivity
import com.edmodo.app.page.todo.pickDate
import com.edmodo.app.page.todo.pressOnClassPage
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.doc
import com.evleno.stubserver.joinGroup
import android.view.View
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Calendar
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    private lateinit var teacher: Account
    private lateinit var student: Account

    /**
     * A teacher's class "Maths" with the student Sam, and the teacher's quiz "Fractions check"
     * assigned to it through the app's client; the teacher stays signed in. Returns the quiz id.
     */
    private fun assignedQuiz(title: String = "Fractions check", questions: List<Pair<String, Map<String, Any>>> = listOf(
        "true_false" to mapOf("text" to "2/4 equals 1/2.", "points" to 1L, "correct_answer" to true),
        "short_answer" to mapOf("text" to "What is a denominator?", "points" to 2L))): Long {
        teacher = app.register(Role.TEACHER)
        student = app.register(Role.STUDENT, firstName = "Sam")
        val st = app.server
        val g = createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Maths"))
        joinGroup(st, st.users[student.id]!!, g)
        classId = g["id"] as Long
        val content = st.table("quiz_contents").add(doc("title" to title, "description" to "Two questions", "time_limit" to 0L,
            "creator_id" to teacher.id, "questions" to questions.map { (type, q) ->
                doc("id" to st.nextId(), "question_type" to type).also { it.putAll(q) }
            }.toMutableList()))
        app.signIn(teacher)
        return app.call {
            OneAPI.service.createQuiz(quizContentId = content["id"] as Long, dueAt = Date(System.currentTimeMillis() + 86_400_000L),
                postAt = null, timeLimit = 0L, recipients = RecipientParams(groups = listOf(RecipientParams.IdParam(g["id"] as Long))),
                lockAfterDue = false, saveToGradebook = true, randomOrder = false, showResults = true, showScore = true).id
        }
    }

    private var classId = 0L

    /** Where [this] stands on the screen. */
    private fun View.onScreen(): android.graphics.Rect =
        IntArray(2).also { getLocationOnScreen(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /** [a] stands before [b] on the same line: left of it, their heights overlapping. */
    private fun assertBesideOnOneLine(a: View, b: View) {
        val (ra, rb) = a.onScreen() to b.onScreen()
        assertTrue("$ra then $rb on one line", !ra.isEmpty && !rb.isEmpty && ra.right <= rb.left && ra.top < rb.bottom && rb.top < ra.bottom)
    }

    /**
     * Opens the question list's sheet by its bar under the question, presses its Submit and confirms in the
     * dialog it opens (not one still closing, such as a matching question's picker).
     */
    private fun submit(quiz: QuizActivity) {
        val before = app.dialog()
        app.click(app.view<View>(quiz, R.id.relativeLayoutTitle))
        app.waitUntil("the sheet's Submit") { app.view<View>(quiz, R.id.tvSubmit).isShown }
        app.click(app.view<View>(quiz, R.id.tvSubmit))
        app.waitUntil("the submit dialog") { app.dialog().let { it != null && it !== before } }
        confirmDialog()
    }

    /** Presses the positive button of the dialog on top. */
    private fun confirmDialog() {
        val d = app.dialog()
        val button = (d as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            ?: (d as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        app.click(button)
    }

    /** The class's assignment centre, as its upcoming list's "view all" opens it. */
    private fun openAssignmentCentre(): AssignmentCenterActivity {
        val group = app.call { OneAPI.service.getGroup(classId) }
        return Robolectric.buildActivity(AssignmentCenterActivity::class.java, AssignmentCenterActivity.createIntent(group)).setup().get()
    }

    /**
     * Waits until the question pager, sent to [page] by the forward arrow in the bar under the question, has
     * turned to it (the pager moves a step each time the screen is drawn).
     */
    private fun turnTo(quiz: QuizActivity, page: Int) {
        val pager = app.view<androidx.viewpager.widget.ViewPager>(quiz, R.id.viewPager)
        app.waitUntil("question ${page + 1} in sight") { pager.currentItem == page && pager.scrollX == page * (pager.width + pager.pageMargin) }
    }

    /** Presses the quiz page's start (or results) button once the quiz has loaded and shows it. */
    private fun pressStart(detail: TimelineItemDetailActivity) {
        app.waitUntil("the quiz's button") { app.view<View>(detail, R.id.startQuiz).isShown }
        app.click(app.view<View>(detail, R.id.startQuiz))
    }

    /** Opens "Fractions check" from the class's assignment centre and presses its start (or results/submissions) button. */
    private inline fun <reified T : android.app.Activity> quizFromCentre(): T {
        app.click(openAssignmentCentre(), "Fractions check")
        val detail = app.next<TimelineItemDetailActivity>()
        pressStart(detail)
        return app.next()
    }

    /**
     * A teacher with the class "Maths" (one student) and the quiz "Fractions check" in the library
     * starts the app, opens the class page, presses "Assign quiz", picks the quiz in the library
     * sheet and gets the quiz composer.
     */
    private fun composerFromClassPage(): QuizComposerActivity {
        teacher = app.register(Role.TEACHER)
        student = app.register(Role.STUDENT)
        val st = app.server
        val g = createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Maths"))
        joinGroup(st, st.users[student.id]!!, g)
        classId = g["id"] as Long
        val content = st.table("quiz_contents").add(doc("title" to "Fractions check", "description" to "One question", "time_limit" to 600L,
            "creator_id" to teacher.id, "questions" to mutableListOf(
                doc("id" to st.nextId(), "question_type" to "true_false", "text" to "2/4 equals 1/2.", "points" to 1L, "correct_answer" to true))))
        st.table("library_items").add(doc("type" to "quiz_content", "name" to "Fractions check", "parent_id" to 0L, "owner_type" to "user",
            "owner_id" to teacher.id, "creator_id" to teacher.id, "item_id" to content["id"]))
        val second = st.table("quiz_contents").add(doc("title" to "Decimals check", "description" to "One question", "time_limit" to 600L,
            "creator_id" to teacher.id, "questions" to mutableListOf(
                doc("id" to st.nextId(), "question_type" to "true_false", "text" to "0.5 equals 1/2.", "points" to 1L, "correct_answer" to true))))
        st.table("library_items").add(doc("type" to "quiz_content", "name" to "Decimals check", "parent_id" to 0L, "owner_type" to "user",
            "owner_id" to teacher.id, "creator_id" to teacher.id, "item_id" to second["id"]))
        app.promptsOff()
        val page = app.pressOnClassPage(teacher, "Maths", R.id.fabAssignQuiz)
        // The library sheet opens with each quiz it lists whole on the screen, to be tapped.
        app.waitUntil("both quizzes in sight") {
            listOf("Fractions check", "Decimals check").all { name ->
                app.findText(page, name)?.let { it.onScreen().run { !isEmpty && top >= 0 && bottom <= it.rootView.height } } == true
            }
        }
        app.click(page, "Fractions check")
        app.click(app.view<View>(page, R.id.tv_done))
        return app.next()
    }

    private fun inDays(days: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /** A teacher assigns a library quiz to a class from its page with a due date, a schedule and a 20-minute limit. */
    @Test
    fun teacherAssignsAQuizWithScheduleAndTimeLimit() {
        val composer = composerFromClassPage()
        app.click(app.view<View>(composer, R.id.linearLayoutDueDate))
        app.pickDate(composer, inDays(3, 9))
        app.click(app.view<View>(composer, R.id.scheduleContainer))
        app.pickDate(composer, inDays(1, 8))
        app.type(composer, R.id.etTimeLimit, "20")
        app.click(app.view<View>(composer, R.id.scLockAfterDueDate))
        app.clickMenu(composer, R.id.mnuCreateItem)
        app.waitUntil("the quiz to be kept") { app.server.table("quizzes").any() }
        val quiz = app.server.table("quizzes").single()
        assertEquals(1200L, (quiz["time_limit"] as Number).toLong())
        assertEquals(true, quiz["lock_after_due"])
        assertEquals(listOf(classId), quiz["_group_ids"])
        assertEquals(inDays(1, 8).timeInMillis, com.evleno.stubserver.parseTime(quiz["post_at"] as String))
        assertEquals(inDays(3, 9).timeInMillis, com.evleno.stubserver.parseTime(quiz["due_at"] as String))
    }

    /** The composer refuses a quiz without a due date, scheduled after its due date, or with a time limit of 0 or over a day. */
    @Test
    fun quizComposerRefusesMissingDueDateLateScheduleAndBadTimeLimits() {
        val composer = composerFromClassPage()
        fun assign(): String? {
            app.clickMenu(composer, R.id.mnuCreateItem)
            app.idle()
            return ShadowToast.getTextOfLatestToast()
        }
        // Each number stands in a row beside its label; before a schedule is set the row reads Send now, with no clear mark.
        fun row(id: Int) = (app.view<View>(composer, id).parent as android.view.ViewGroup).let { r ->
            (0 until r.childCount).mapNotNull { (r.getChildAt(it) as? android.widget.TextView)?.takeIf { v -> v.isShown }?.text?.toString() } }
        assertEquals(listOf(listOf("Questions", "1"), listOf("Total points", "1"), listOf("Assign to", "1"), listOf("Schedule for later", "Send now")),
            listOf(R.id.textViewNumOfQuestions, R.id.textViewTotalPoints, R.id.textViewNumOfRecipients, R.id.tvSchedule).map(::row))
        assertFalse(app.view<View>(composer, R.id.btmCloseScheduled).isShown)
        assertEquals("Please set a due date", assign())
        app.click(app.view<View>(composer, R.id.linearLayoutDueDate))
        app.pickDate(composer, inDays(1, 9))
        app.click(app.view<View>(composer, R.id.scheduleContainer))
        app.pickDate(composer, inDays(2, 9))
        assertEquals("The schedule time must be before the due date", assign())
        app.click(app.view<View>(composer, R.id.btmCloseScheduled))
        app.type(composer, R.id.etTimeLimit, "0")
        assertEquals("The time limit must be greater than zero", assign())
        app.type(composer, R.id.etTimeLimit, "1441")
        assertEquals("The time limit is too long", assign())
        assertTrue(app.server.table("quizzes").none())
        assertFalse(composer.isFinishing)
    }

    /** A schedule picked in the composer still reads as its time, with its clear mark, after the device turns. */
    @Test
    fun quizComposerStillShowsItsScheduleAfterATurn() {
        val composer = composerFromClassPage()
        app.click(app.view<View>(composer, R.id.scheduleContainer))
        app.pickDate(composer, inDays(1, 8))
        val turned = app.turn(composer)
        assertEquals(com.edmodo.app.util.DateUtil.getDateTimeString(inDays(1, 8).time),
            app.view<android.widget.TextView>(turned, R.id.tvSchedule).text.toString())
        assertTrue(app.view<View>(turned, R.id.btmCloseScheduled).isShown)
    }

    @Test
    fun studentTakesAQuiz() {
        val quizId = assignedQuiz()
        app.signIn(student)
        val quiz = quizFromCentre<QuizActivity>()
        app.waitForText(quiz, "2/4 equals 1/2.")
        // The question list's rows read the question's number beside its text, over its type.
        val list = app.view<androidx.recyclerview.widget.RecyclerView>(quiz, R.id.rvQuestionList)
        app.waitUntil("the question list") { list.childCount == 2 }
        val row = list.getChildAt(0)
        val (index, summary, type) = listOf(R.id.tvQuestionIndex, R.id.tvQuestionSumary, R.id.tvQuestionType).map { row.findViewById<View>(it) }
        assertTrue(index.right <= summary.left && summary.bottom <= type.top)
        app.click(app.view<View>(quiz, R.id.radiobuttonTrue))
        submit(quiz)
        app.waitUntil("the quiz to be turned in") { app.server.table("quiz_submissions").any { it["status"] != "running" } }
        val submission = app.server.table("quiz_submissions").single()
        org.junit.Assert.assertEquals(quizId, submission["quiz_id"])
        val answer = app.server.table("quiz_user_answers").single()
        org.junit.Assert.assertEquals(true, answer["is_correct"])
    }

    /**
     * A student takes a quiz of the other auto-graded question types, one page each: single
     * choice, multiple answer and fill in the blank; the server grades every answer correct.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun studentAnswersChoiceMultipleAnswerAndFillInTheBlankQuestions() {
        assignedQuiz(questions = listOf(
            "multi_choice" to mapOf("text" to "Which is larger?", "points" to 1L, "choices" to listOf("1/2", "1/3", "1/4"), "correct_answer" to 0),
            "multi_answer" to mapOf("text" to "Which equal one half?", "points" to 2L, "choices" to listOf("2/4", "3/6", "2/3"),
                "correct_answers" to listOf(true, true, false)),
            "fill_in_blank" to mapOf("text" to "Add one half of the moon's surface to the other half and you get ___ whole surface.", "points" to 1L, "correct_answers" to listOf("1"))))
        app.signIn(student)
        val quiz = quizFromCentre<QuizActivity>()
        app.waitForText(quiz, "Which is larger?")
        // Each choice reads its mark, then its words on the same line, inside its card (clear of its border).
        for (choice in listOf("1/2", "1/3", "1/4")) {
            val words = app.waitForText(quiz, choice)
            var card: View = words
            while (card.id != R.id.linearlayoutContainer) card = card.parent as View
            assertBesideOnOneLine(card.findViewById(R.id.imageviewIndicator), words)
            val border = (2 * quiz.resources.displayMetrics.density).toInt()
            assertTrue("'$choice' inside its card", card.onScreen().apply { inset(border, border) }.contains(words.onScreen()))
        }
        app.click(quiz, "1/2")
        app.click(app.view<View>(quiz, R.id.imageviewForward))
        turnTo(quiz, 1)
        app.click(quiz, "2/4")
        app.click(quiz, "3/6")
        app.click(app.view<View>(quiz, R.id.imageviewForward))
        turnTo(quiz, 2)
        app.waitUntil("the blank") { quiz.findViewById<android.view.ViewGroup>(R.id.flowlayoutQustion)?.let { f -> (0 until f.childCount).any { f.getChildAt(it) is android.widget.EditText } } == true }
        val blanks = quiz.findViewById<android.view.ViewGroup>(R.id.flowlayoutQustion)
        (0 until blanks.childCount).map { blanks.getChildAt(it) }.filterIsInstance<android.widget.EditText>().single().setText("1")
        app.idle()
        // The sentence reads as a sentence: each word whole on one line, each part after the one before it on its line or
        // on a later line, over more than one line of the question's width, the blank a field in its place after "get".
        val parts = (0 until blanks.childCount).map { blanks.getChildAt(it) as android.widget.TextView }
        assertTrue(parts.all { it.width > 0 && it.right <= blanks.width && it.lineCount == 1 })
        parts.zipWithNext().forEach { (a, b) ->
            assertTrue("'${a.text}' then '${b.text}'", a.onScreen().let { ra -> b.onScreen().let { rb -> rb.left >= ra.right || rb.top >= ra.bottom } })
        }
        assertTrue(parts.last().onScreen().top >= parts.first().onScreen().bottom)
        assertEquals("get", parts[parts.indexOfFirst { it is android.widget.EditText } - 1].text.toString())
        submit(quiz)
        app.waitUntil("the quiz to be turned in") { app.server.table("quiz_submissions").any { it["status"] != "running" } }
        val answers = app.server.table("quiz_user_answers").toList()
        assertEquals(3, answers.size)
        assertTrue(answers.joinToString { "${it["answer"]}" }, answers.all { it["is_correct"] == true })
    }

    /** A student matches each item of a matching question through its answer picker; the server grades the matches correct. */
    @Test
    fun studentAnswersAMatchingQuestion() {
        assignedQuiz(questions = listOf("matching" to mapOf("text" to "Match each fraction to its decimal.", "points" to 2L,
            "choices" to listOf("1/2", "1/4"), "correct_answers" to listOf("0.5", "0.25"))))
        app.signIn(student)
        val quiz = quizFromCentre<QuizActivity>()
        app.waitForText(quiz, "Match each fraction to its decimal.")
        fun answerSlot(item: String): android.widget.TextView {
            var row: View = app.waitForText(quiz, item)
            while ((row.parent as View).id != R.id.recyclerViewQuestionChoices) row = row.parent as View
            return row.findViewById(R.id.richtextviewAnswerChoice)
        }
        // Each row reads its prompt, then its answer slot, an outlined box that says what a tap does.
        for (item in listOf("1/2", "1/4")) {
            val slot = answerSlot(item)
            assertBesideOnOneLine(app.waitForText(quiz, item), slot)
            assertEquals(quiz.getString(R.string.tap_to_choose_a_match), slot.hint?.toString())
            assertTrue(slot.background != null && slot.height > 0)
        }
        for ((item, match) in listOf("1/2" to "0.5", "1/4" to "0.25")) {
            app.click(answerSlot(item))
            app.waitForText(quiz, match)
            // The picker reads the prompt being matched, then the choices, each its mark beside its words.
            val picker = app.dialog()!!.window!!.decorView
            val prompt = picker.findViewById<View>(R.id.richtextviewQuestionChoice)
            val choices = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewAnswerChoices)
            assertTrue(prompt.isShown && prompt.onScreen().bottom <= choices.onScreen().top)
            for (i in 0 until choices.childCount) choices.getChildAt(i).let { assertBesideOnOneLine(it.findViewById(R.id.imageviewIndicator), it.findViewById(R.id.richtextviewAnswer)) }
            app.click(quiz, match)
            // The picker closes and the row shows its match before the next row is matched.
            app.waitUntil("'$match' matched to '$item'") { match in answerSlot(item).text.toString() }
        }
        submit(quiz)
        app.waitUntil("the quiz to be turned in") { app.server.table("quiz_submissions").any { it["status"] != "running" } }
        val answer = app.server.table("quiz_user_answers").single()
        assertEquals(listOf("0.5", "0.25"), answer["answer"])
        assertEquals(true, answer["is_correct"])
    }

    /** Sam takes the quiz through the app's client (true for the true/false question) and hands it in; the teacher signs in again. */
    private fun turnedIn(quizId: Long) {
        app.signIn(student)
        turnIn(quizId)
        app.signIn(teacher)
    }

    /** The signed-in student takes the quiz through the app's client: true for the true/false question, then hands it in. */
    private fun turnIn(quizId: Long) {
        val st = app.server
        val questions = st.table("quiz_contents")[st.table("quizzes")[quizId]!!["quiz_content_id"] as Long]!!["questions"] as List<*>
        val trueFalse = (questions[0] as Map<*, *>)["id"] as Long
        val shortAnswer = (questions[1] as Map<*, *>)["id"] as Long
        app.call {
            val s = OneAPI.service.createQuizSubmission(quizId, "running")
            val answers = OneAPI.service as com.edmodo.app.model.network.service.oneapi.QuizUserAnswersService
            answers.createQuizUserAnswer(quizId, trueFalse, true, 0)
            answers.createQuizUserAnswer(quizId, shortAnswer, "The bottom number", 0)
            OneAPI.service.submitQuizSubmission(s.id)
        }
    }

    @Test
    fun studentSeesTheQuizResult() {
        val quizId = assignedQuiz()
        app.signIn(student)
        turnIn(quizId)
        app.server.table("quiz_user_answers").forEach { it["comment"] = "Well done, you remembered equivalent fractions." }
        val centre = openAssignmentCentre()
        app.click(centre, "Finished")
        app.click(centre, "Fractions check")
        pressStart(app.next<TimelineItemDetailActivity>())
        val result = app.next<QuizActivity>()
        app.waitForText(result, "View results")
        app.waitForText(result, "2/4 equals 1/2.")
        // The teacher's comment stands under its label.
        val comment = app.waitForText(result, "Well done, you remembered equivalent fractions.")
        val label = (comment.parent as View).findViewById<android.widget.TextView>(R.id.tvTeacherCommentTitle)
        assertEquals(result.getString(R.string.comment), label.text.toString())
        assertTrue(label.isShown && label.height > 0 && label.onScreen().bottom <= comment.onScreen().top)
    }

    @Test
    fun teacherSeesWhoSubmittedAQuiz() {
        val quizId = assignedQuiz()
        turnedIn(quizId)
        val submissions = quizFromCentre<QuizSubmissionsActivity>()
        app.click(submissions, "Maths")
        app.waitForText(submissions, "Sam")
    }

    @Test
    fun teacherGradesAShortAnswer() {
        val quizId = assignedQuiz()
        turnedIn(quizId)
        val submissions = quizFromCentre<QuizSubmissionsActivity>()
        app.click(submissions, "Maths")
        app.click(submissions, "Sam")
        val result = app.next<QuizActivity>()
        // The short answer stands under its label.
        val label = app.waitForText(result, result.getString(R.string.label_your_response))
        val answer = (label.parent as View).findViewById<View>(R.id.richtextShortAnswer)
        app.waitForText(result, "The bottom number")
        assertTrue(answer.isShown && label.onScreen().bottom <= answer.onScreen().top)
        val addGrade = app.waitForText(result, "Add grade")
        (addGrade.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java).first().onClick(addGrade) }
        val grading = app.next<com.edmodo.app.page.todo.quiz.grade.GradeActivity>()
        // The grade reads score field, "/", total on one line; the field says what goes in it.
        val field = app.view<android.widget.EditText>(grading, R.id.editTextGrade)
        val total = app.view<android.widget.TextView>(grading, R.id.editTextTotal)
        assertEquals(grading.getString(R.string.grade), field.hint?.toString())
        val slash = app.waitForText(grading, "/")
        assertBesideOnOneLine(field, slash)
        assertBesideOnOneLine(slash, total)
        app.type(grading, R.id.editTextGrade, "2")
        // Save stands on the app bar with its word, not in the overflow.
        val save = app.waitForText(grading, grading.getString(R.string.save))
        assertTrue("Save on the bar", save is androidx.appcompat.view.menu.ActionMenuItemView && !save.onScreen().isEmpty)
        app.clickMenu(grading, R.id.mnuSaveGrading)
        app.waitUntil("the grade to be kept") { app.server.table("quiz_user_answers").any { it["answer"] == "The bottom number" && it["points"] == 2.0 } }
    }

    @Test
    fun aQuizLockedAfterItsDueDateCannotBeStarted() {
        val quizId = assignedQuiz()
        app.server.table("quizzes")[quizId]!!.apply {
            this["lock_after_due"] = true
            this["due_at"] = com.evleno.stubserver.iso(System.currentTimeMillis() - 3_600_000L)
        }
        app.signIn(student)
        app.click(openAssignmentCentre(), "Fractions check")
        val detail = app.next<TimelineItemDetailActivity>()
        pressStart(detail)
        app.waitForText(detail, "Quiz locked")
        org.junit.Assert.assertNull(app.startedIntent())
        org.junit.Assert.assertTrue(app.server.table("quiz_submissions").none())
    }
}
