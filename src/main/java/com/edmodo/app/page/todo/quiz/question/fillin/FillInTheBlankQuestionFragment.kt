/*
 * Shows a fill-in-the-blank quiz question as a wrapping row of fixed word views and editable blank
 * boxes, and keeps what the student typed in each blank. answerMap links each blank's child
 * position in the flex layout to its text, so its ascending key order is also the order of the
 * blanks. initView builds the row once the view exists, and the typing listener stashes each
 * changed answer list. The show* modes fill the blanks from stored or correct answers, restyle
 * them, and build a numbered comparison list below the question. answerMap is saved and restored
 * across recreation, so restored text survives the rebuild.
 */
package com.edmodo.app.page.todo.quiz.question.fillin

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.app.model.datastructure.quizzes.answer.toTextList
import com.edmodo.app.model.datastructure.quizzes.toFillInBlankWords
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.setupMarkwon
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.kotlin.append
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.inflateToSize
import com.edmodo.library.core.kotlin.replaceWith
import com.google.android.flexbox.FlexboxLayout
import java.util.TreeMap
import kotlin.math.max

class FillInTheBlankQuestionFragment : QuizQuestionBaseFragment() {
    // Key is the child position in the flow layout, value is the user input.
    private val answerMap = TreeMap<Int, String?>()

    companion object {
        fun newInstance(baseData: BaseData): FillInTheBlankQuestionFragment {
            val fragment = FillInTheBlankQuestionFragment()
            fragment.arguments = baseData.toBundle()
            return fragment
        }
    }

    override fun getQuestionTypeStringId(): Int =
        com.edmodo.androidlibrary.R.string.fill_in_the_blank

    override fun getLayoutId() = com.edmodo.androidlibrary.R.layout.quiz_taking_fill_in_the_blank_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState?.getSerializable("answer_map") as? Map<*, *>).orEmpty().forEach { (k, v) ->
            val key = k as? Int
            if (key != null) {
                answerMap[key] = v?.toString()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The question area becomes a flex layout, so blanks and words can wrap inline instead of
        // sitting in one text view.
        requireView().findViewById<TextView>(com.edmodo.androidlibrary.R.id.richtextviewQuestion)
                .replaceWith(requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion))
        val textviewAnswerCorrectStatus = requireView().findViewById<TextView>(com.edmodo.androidlibrary.R.id.textviewAnswerCorrectStatus)
        (textviewAnswerCorrectStatus.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = UiUtil.convertDpToPx(context, 24)
            rightMargin = UiUtil.convertDpToPx(context, 24)
            // The changed params object is assigned back to the view, so the new 24dp margins are
            // applied.
            textviewAnswerCorrectStatus.layoutParams = this
        }
        super.onViewCreated(view, savedInstanceState)
        initView()
        requestData()
    }

    private fun initView() {
        val wordList = quizQuestion?.toFillInBlankWords().orEmpty()
        var newLine = false
        wordList.forEach { word ->
            if (word == "_____") {
                // The current child count is the index the new blank will get. A blank that was
                // restored in onCreate keeps its text, and only new blanks start as "".
                if (!answerMap.contains(requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion).childCount)) {
                    answerMap[requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion).childCount] = ""
                }
                addAnswerEditText(requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion))
            } else if (word.equals("\n")) {
                // The line-break token adds no view. It only flags that the next added view must
                // start a new row. Several breaks in a row collapse into one, because the flag is
                // a boolean.
                newLine = true
                return@forEach
            } else {
                addWordTextView(requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion), word)
            }

            // The first view after a line break starts a new row.
            if (newLine) {
                newLine = false
                // Example: for words ["A", "\n", "_____"], "A" is child 0, and the blank at child
                // 1 gets isWrapBefore, so it starts a new row.
                val flowlayoutQustion = requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion)
                (flowlayoutQustion.getChildAt(flowlayoutQustion.childCount - 1).layoutParams as? FlexboxLayout.LayoutParams)?.apply {
                    isWrapBefore = true
                }
            }
        }
    }

    private fun addAnswerEditText(parent: ViewGroup) {
        // Taken before addView, so it equals the index the EditText will have once added. That
        // index matches its answerMap key.
        val position = parent.childCount
        val text = parent.inflate(com.edmodo.androidlibrary.R.layout.fill_in_blank_edit_box_item) as EditText
        text.tag = position
        text.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing only counts in take-quiz mode. In preview and result modes the boxes are
                // disabled, and text set from code is not recorded.
                if (transactionType == TransactionType.TYPE_TAKE_QUIZ) {
                    answerMap[position] = s.toString()

                    // The values come out in ascending position order, which is blank order. They
                    // are trimmed before being compared and stashed.
                    val newAnswer = answerMap.values.map { it.orEmpty().trim() }
                    val oldAnswer = quizUserAnswer?.answer?.toTextList().orEmpty()

                    // Stashes only when the list differs from the stored answer list; a missing
                    // old entry counts as "". Example: new ["cat", ""] against old ["cat"]
                    // matches, so nothing is stashed. setText from setAnswer also fires this
                    // listener, so restoring the stored answer causes no new stash.
                    if (oldAnswer.size > newAnswer.size || newAnswer.withIndex().any { (i, item) -> item != oldAnswer.getOrElse(i) { "" } }) {
                        stashAnswer()
                    }
                }
            }
        })
        setStyle(text, transactionType)
        parent.addView(text)
    }

    private fun setStyle(text: EditText, transactionType: TransactionType) {
        // Take-quiz boxes are editable. Preview boxes are disabled but activated, and result boxes
        // are disabled and not activated. Any other type leaves the box as it is.
        when (transactionType) {
            TransactionType.TYPE_TAKE_QUIZ -> text.isEnabled = true
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                text.isEnabled = false
                text.isActivated = true
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                text.isEnabled = false
                text.isActivated = false
            }
            else -> {
            }
        }
    }

    // EditText - for user input words
    // TextView - for fixed question words
    private fun addWordTextView(parent: ViewGroup, word: String) {
        val childCount = parent.childCount
        val view = parent.inflate(com.edmodo.androidlibrary.R.layout.fill_in_blank_word_item) as TextView
        // The tag is the child position, the same key scheme the blanks use in answerMap.
        view.tag = childCount
        view.setupMarkwon(word)
        parent.addView(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // answerMap is a TreeMap and is therefore Serializable. onCreate reads it back under the
        // same key.
        outState.putSerializable("answer_map", answerMap)
        super.onSaveInstanceState(outState)
    }

    override fun showTakeQuiz() {
        setQuestionPoints(false, null, null)
        // The stored answers fill the blanks in order. Calling setComparisons with no arguments
        // gives a count of zero comparison rows.
        setAnswer(quizUserAnswer?.answer?.toTextList())
        setAnswerCorrectStatus(false, null)
        // no comparisons
        setComparisons()
    }

    // Preview state: show the common state and the answer list.
    override fun showQuizPreview() {
        setQuestionPoints(true, quizQuestion, null)

        // answer
        setAnswer(showIndex = true)

        // correct
        val rightAnswers = quizQuestion?.correctAnswers?.toTextList()
        // The "answers" label appears only when the question has correct answers.
        if (rightAnswers != null) {
            requireView().findViewById<TextView>(com.edmodo.androidlibrary.R.id.textviewAnswerCorrectStatus).visibility = View.VISIBLE
            requireView().findViewById<TextView>(com.edmodo.androidlibrary.R.id.textviewAnswerCorrectStatus).text = resources.getString(com.edmodo.androidlibrary.R.string.answers)
        }

        val rightColor = requireView().findViewById<LinearLayout>(com.edmodo.androidlibrary.R.id.allComparisonsContainer).getColor(com.edmodo.androidlibrary.R.color.black)
        setComparisons(rightChoices = rightAnswers, rightSpans = arrayOf(ForegroundColorSpan(rightColor)))
    }

    // View result: show the common state, style the EditTexts, and compare the user answers to the right answers.
    override fun showViewResult() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)

        val userAnswers = quizUserAnswer?.answer?.toTextList()
        val rightAnswers = quizQuestion?.correctAnswers?.toTextList()

        setAnswer(userAnswers, rightAnswers, true)

        setAnswerCorrectStatus(true, quizUserAnswer)

        val userColor = requireView().findViewById<LinearLayout>(com.edmodo.androidlibrary.R.id.allComparisonsContainer).getColor(com.edmodo.androidlibrary.R.color.quiz_answer_incorrect)
        val rightColor = requireView().findViewById<LinearLayout>(com.edmodo.androidlibrary.R.id.allComparisonsContainer).getColor(com.edmodo.androidlibrary.R.color.quiz_answer_correct)

        // One entry per correct answer, with the user's answer at the same index. A missing or
        // empty answer becomes a box placeholder. Example: right ["cat", "dog"] and user ["Cat"]
        // give ["Cat", " □ "].
        val displayedWrongChoices = rightAnswers?.indices?.map { userAnswers?.getOrNull(it) }?.map {
            if (it.isNullOrEmpty()) " □ " else it
        }
        // Wrong user text is drawn bold, red-style and struck through next to the bold correct
        // answer. Rows where the user matched, ignoring case, show only the correct answer.
        setComparisons(displayedWrongChoices, arrayOf(StyleSpan(Typeface.BOLD), ForegroundColorSpan(userColor), StrikethroughSpan()),
                rightAnswers, arrayOf(StyleSpan(Typeface.BOLD), ForegroundColorSpan(rightColor)))
    }

    /**
     * Shows the take-quiz layout but restyles every blank like preview, disabled and activated, so
     * answers can be seen but not edited.
     */
    override fun showViewResultLimit() {
        showTakeQuiz()

        answerMap.keys.forEach { key ->
            (requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion).getChildAt(key) as? EditText)?.let {
                setStyle(it, TransactionType.TYPE_QUIZ_PREVIEW)
            }
        }
    }

    private fun setAnswer(userChoices: List<String>? = null, rightChoices: List<String>? = null, showIndex: Boolean = false) {
        userChoices?.let {
            // The i-th user choice goes to the i-th blank in key order, and blanks past the list's
            // end get "".
            answerMap.keys.toList().forEachIndexed { i, answerIndex ->
                answerMap[answerIndex] = it.getOrElse(i) { "" }
            }
        }
        val gray = requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion).getColor(com.edmodo.androidlibrary.R.color.gray_content_text)

        // i is the blank's ordinal, which matches the answer lists, while answerIndex is its child
        // position in the layout.
        answerMap.entries.forEachIndexed { i, entry ->
            val (answerIndex, answerString) = entry
            (requireView().findViewById<FlexboxLayout>(com.edmodo.androidlibrary.R.id.flowlayoutQustion).getChildAt(answerIndex) as? EditText)?.let {
                // A blank is marked selected when its text matches the correct answer at the same
                // ordinal, ignoring case.
                it.isSelected = answerString.equalsIgnoreCase(rightChoices?.getOrNull(i))

                it.setText(if (showIndex) {
                    SpannableStringBuilder()
                            .append("${i + 1}.", ForegroundColorSpan(gray)).append(" ")
                            .append(answerString)
                } else {
                    answerString
                })
            }
        }
    }

    private fun setComparisons(userChoices: List<String>? = null, userSpans: Array<out Any> = arrayOf(), rightChoices: List<String>? = null, rightSpans: Array<out Any> = arrayOf()) {
        // There is one row per index up to the longer list, so a list that runs out still leaves
        // rows with only the sequence number and the other side.
        val count = max(userChoices?.size ?: 0, rightChoices?.size ?: 0)
        // The comparison container is sized to count rows before the loop fills each one.
        requireView().findViewById<LinearLayout>(com.edmodo.androidlibrary.R.id.allComparisonsContainer).inflateToSize(com.edmodo.androidlibrary.R.layout.fill_in_blank_comparison_item, count)

        repeat(count) { i ->
            val user = userChoices?.getOrNull(i)
            val right = rightChoices?.getOrNull(i)

            val result = SpannableStringBuilder()
            // Question Sequence.
            result.append("${i + 1}.", StyleSpan(Typeface.BOLD))
            // User Answer.
            if (user != null && !(user.equalsIgnoreCase(right))) {
                result.append(" ").append(user, *(userSpans))
            }
            // Correct Answer.
            if (right != null) {
                result.append(" ").append(right, *(rightSpans))
            }
            (requireView().findViewById<LinearLayout>(com.edmodo.androidlibrary.R.id.allComparisonsContainer).getChildAt(i) as? TextView)?.text = result
        }
    }

    private fun stashAnswer() {
        if (transactionType == TransactionType.TYPE_TAKE_QUIZ) {
            // The same trimmed, position-ordered list the text watcher compares against. It is
            // stored under the fragment's position property, not a blank's position.
            val userAnswer = answerMap.values.map { it.orEmpty().trim() }
            quizStash.stashWithStringList(position, userAnswer)
        }
    }
}
