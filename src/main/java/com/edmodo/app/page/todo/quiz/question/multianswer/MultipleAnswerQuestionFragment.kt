/*
 * Shows a multiple-answer quiz question as a wrapping flexbox of choice rows driven by
 * MultipleAnswerAdapter, and keeps its own copy of the chosen answers. onCreate restores that copy
 * from saved state, and onViewCreated hands it to the adapter as a separate list. The adapter's
 * onAnswerSelected callback refreshes the copy, and onSaveInstanceState writes it back. The base
 * class's show methods switch the adapter between taking, preview and result modes and set the
 * points and correctness indicators for each mode.
 */
package com.edmodo.app.page.todo.quiz.question.multianswer

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.toMultipleAnswerResult
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment
import com.edmodo.app.page.todo.quiz.question.singlechoice.Choice
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class MultipleAnswerQuestionFragment: QuizQuestionBaseFragment(), MultipleAnswerAdapter.MultipleAnswerAdapterListener {
    companion object {
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData)= MultipleAnswerQuestionFragment().also {
            it.arguments = baseData.toBundle()
        }
    }

    /**
     * Assigned in onViewCreated; the show methods dereference it, so they must not run before the
     * view is created.
     */
    private lateinit var adapter: MultipleAnswerAdapter
    private val selectedAnswers = mutableListOf<Boolean>()

    override fun getQuestionTypeStringId(): Int = R.string.multiple_answer

    override fun getLayoutId(): Int = R.layout.quiz_taking_multiple_choice_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores answers saved under the "answers" key; on first creation the list stays empty.
        selectedAnswers.addAll(savedInstanceState?.getBooleanArray("answers")?.toList() ?: emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP).apply {
            alignItems = AlignItems.FLEX_START
        }
        // choice
        view.findViewById<RecyclerView>(R.id.recyclerViewAnswers).layoutManager = layoutManager

        adapter = MultipleAnswerAdapter(
                MultipleAnswerAdapter.ChoiceData(quizQuestion?.selectedAnswers, selectedAnswers.toMutableList()),
                this)
        adapter.setList(mutableListOf<Choice>().also {
            // Each choice keeps its index and takes the attachment at the same index, or null when
            // there are fewer attachments than choices.
            quizQuestion?.choices?.forEachIndexed { index, text ->
                it.add(Choice(index, text, quizQuestion?.answerAttachments?.getOrNull(index)))
            }
        })
        view.findViewById<RecyclerView>(R.id.recyclerViewAnswers).adapter = adapter

        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBooleanArray("answers", selectedAnswers.toBooleanArray())
        super.onSaveInstanceState(outState)
    }

    override fun onAnswerSelected(selectedAnswers: List<Boolean>) {
        // Uses structural list equality, so the stash is written only when some entry actually
        // differs from the stored copy.
        if (this.selectedAnswers != selectedAnswers) {
            // Copies the contents instead of keeping the adapter's list, because the adapter keeps
            // changing that instance.
            this.selectedAnswers.run {
                clear()
                addAll(selectedAnswers)
            }
            quizStash.stashWithBoolList(position, selectedAnswers)
        }
    }

    override fun showTakeQuiz() {
        setQuestionPoints(false, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, null)

        // Resets the local copy from the user's answer, so it matches what setChoiceStatus loads
        // into the adapter.
        selectedAnswers.clear()
        selectedAnswers.addAll(quizUserAnswer?.toMultipleAnswerResult() ?: emptyList())
        adapter.setChoiceStatus(TransactionType.TYPE_TAKE_QUIZ, quizUserAnswer)
    }

    override fun showQuizPreview() {
        // set points icon
        setQuestionPoints(true, quizQuestion, null)
        // hide correct and wrong icon
        setAnswerCorrectStatus(false, null)

        // A null user answer leaves the adapter's selection list empty; preview rows read
        // correctAnswers instead.
        adapter.setChoiceStatus(TransactionType.TYPE_QUIZ_PREVIEW, null)
    }

    override fun showViewResultLimit() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)

        // Unlike showViewResult, this path clears the adapter's items first and passes false to
        // setAnswerCorrectStatus.
        adapter.clear()
        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }

    override fun showViewResult() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)
        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }
}
