/*
 * Shows a one-answer quiz question and keeps the learner's pick across state saves. The choices
 * appear in a wrapping row of MultipleChoiceAdapter rows. onViewCreated builds the adapter and its
 * ChoiceData, then calls requestData. The show* overrides then pick take, preview or result mode.
 * mAdapter is lateinit, so those methods must run only after onViewCreated has set it. A pick
 * flows from the adapter to onAnswerSelected, which stashes it by question position.
 */
package com.edmodo.app.page.todo.quiz.question.singlechoice

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.quizzes.answer.toInt
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class SingleChoiceQuestionFragment : QuizQuestionBaseFragment(),
    MultipleChoiceAdapter.MultipleChoiceAdapterListener {
    private lateinit var mAdapter: MultipleChoiceAdapter
    private var mSelectedAnswerIndex: Int? = null

    override fun getQuestionTypeStringId(): Int {
        return R.string.multiple_choice
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_multiple_choice_fragment
    }

    /**
     * Restores the index that onSaveInstanceState wrote. It stays null on a fresh start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSelectedAnswerIndex = savedInstanceState?.takeIf { it.containsKey("answer_index") }?.getInt("answer_index")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Flexbox in ROW with WRAP lays the choices out side by side and wraps them onto new
        // lines, aligned to the start.
        val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        layoutManager.alignItems = AlignItems.FLEX_START
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAnswers).layoutManager = layoutManager
        mAdapter = MultipleChoiceAdapter(MultipleChoiceAdapter.ChoiceData(getQuizQuestion()?.correctAnswer?.toInt(), mSelectedAnswerIndex), this)


        val data = mutableListOf<Choice>()
        // Choices and answerAttachments are matched by index. getOrNull gives no attachment when
        // the attachment list is shorter.
        getQuizQuestion()?.choices?.forEachIndexed { index, choice ->
            val attachable: Attachable? = getQuizQuestion()?.answerAttachments?.getOrNull(index)
            data.add(Choice(index, choice, attachable))
        }
        mAdapter.setList(data)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAnswers).adapter = mAdapter


        requestData()
    }

    /**
     * A Bundle cannot hold a null Int, so the key is written only when there is a pick.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (mSelectedAnswerIndex != null) {
            outState.putInt("answer_index", mSelectedAnswerIndex!!)
        }
        super.onSaveInstanceState(outState)
    }

    /* --------------------------------------------- Callback --------------------------------------------- */

    override fun onAnswerSelected(answerIndex: Int?) {
        // Null and repeated picks are ignored, so the stash is written only when the answer really
        // changes.
        if (mSelectedAnswerIndex != answerIndex && answerIndex != null) {
            mSelectedAnswerIndex = answerIndex
            quizStash.stashWithIndex(position, answerIndex)
        }
    }

    /* --------------------------------------------- Override --------------------------------------------- */

    override fun showTakeQuiz() {
        setQuestionPoints(false, getQuizQuestion(), quizUserAnswer)
        setAnswerCorrectStatus(false, null)

        // If you can take questions, you shouldn't see the red/green marked answers on the screen

        mSelectedAnswerIndex = quizUserAnswer?.answer?.toInt()
        // This resets the adapter to take mode and redraws. It then calls back into
        // onAnswerSelected above, and because mSelectedAnswerIndex already holds the same value
        // there, nothing is stashed again.
        mAdapter.onAnswerSelected(mSelectedAnswerIndex)
    }

    override fun showQuizPreview() {
        setQuestionPoints(true, getQuizQuestion(), null)
        setAnswerCorrectStatus(false, null)

        // Show all correct answers in green
        mAdapter.setChoiceStatus(TransactionType.TYPE_QUIZ_PREVIEW, null)
    }

    override fun showViewResultLimit() {
        setQuestionPoints(true, getQuizQuestion(), quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)

        // Do not show red or green texts
        mAdapter.clear()
        // clear() empties the adapter first, so the redraw shows no choice rows at all.
        mAdapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }

    override fun showViewResult() {
        setQuestionPoints(true, getQuizQuestion(), quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)

        mAdapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }

    companion object {
        /**
         * The question data reaches the fragment only through the arguments bundle.
         */
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData): SingleChoiceQuestionFragment {
            val fragment = SingleChoiceQuestionFragment()
            fragment.arguments = baseData.toBundle()
            return fragment
        }
    }
}
