/*
 * Builds the rows of a quiz answer list and decides, for each choice, whether it is highlighted,
 * clickable and colored as right or wrong. The mode comes from setChoiceStatus or a row tap, and
 * every change redraws all rows. ChoiceData is shared with the caller and holds the correct index
 * and the picked index; both methods that change the mode rewrite the picked index. A tap from a
 * view holder comes back to onAnswerSelected, which switches to take-quiz mode and passes the
 * index on to the listener.
 */
package com.edmodo.app.page.todo.quiz.question.singlechoice

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.QuizMultiChoiceAnswerNewItemBinding
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.answer.toInt
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class MultipleChoiceAdapter(
    private val mChoiceData: ChoiceData?,
    private val mCallback: MultipleChoiceAdapterListener?
) : BaseRecyclerAdapter<Choice?>(), SingleOrMultipleChoiceViewHolder.MultipleChoiceViewHolderListener {

    private var mQuizUserAnswer: QuizUserAnswer? = null
    private var mTransactionType = TransactionType.TYPE_DEFAULT

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = QuizMultiChoiceAnswerNewItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SingleOrMultipleChoiceViewHolder(binding, this)
    }

    /**
     * The highlighted row is the correct one in preview and the picked one otherwise. Clicks are
     * enabled only while taking the quiz. These become the holder's selected and enabled
     * arguments. Example, view result with pick 2 and correct 0: row 2 gets the user's statusInt,
     * row 0 gets 1 (drawn as correct), and all other rows keep -1 (neutral).
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as? SingleOrMultipleChoiceViewHolder ?: return
        val choice = getItem(position) ?: return
        val correctAnswer: Boolean = when (mTransactionType) {
            TransactionType.TYPE_QUIZ_PREVIEW -> mChoiceData?.correctIndex == position
            TransactionType.TYPE_TAKE_QUIZ -> mChoiceData?.selectedAnswerIndex == position
            TransactionType.TYPE_VIEW_RESULT -> mChoiceData?.selectedAnswerIndex== position
        }
        val selected = mTransactionType == TransactionType.TYPE_TAKE_QUIZ
        var answerStatus = -1
        if (mTransactionType == TransactionType.TYPE_VIEW_RESULT) {
            if (mChoiceData?.selectedAnswerIndex  == position) {
                mQuizUserAnswer?.let { answerStatus = it.statusInt }
            } else if (mChoiceData?.correctIndex == position) {
                answerStatus = 1
            }
        }

        viewHolder.setAnswer(choice, true, correctAnswer, selected, answerStatus)
    }

    /**
     * Clears the stored user answer so no result colors stay from view-result mode. The full
     * redraw is needed to clear the row that was highlighted before.
     */
    override fun onAnswerSelected(answerIndex: Int?) {
        mTransactionType = TransactionType.TYPE_TAKE_QUIZ
        mQuizUserAnswer = null
        mChoiceData?.selectedAnswerIndex = answerIndex
        mCallback?.onAnswerSelected(answerIndex)
        notifyDataSetChanged()
    }

    /**
     * The picked index comes from the user's answer, or null when there is none.
     */
    fun setChoiceStatus(transactionType: TransactionType, quizUserAnswer: QuizUserAnswer?) {
        mTransactionType = transactionType
        mQuizUserAnswer = quizUserAnswer
        mChoiceData?.selectedAnswerIndex = quizUserAnswer?.answer?.toInt()
        notifyDataSetChanged()
    }

    class ChoiceData(val correctIndex: Int?, var selectedAnswerIndex: Int?)

    interface MultipleChoiceAdapterListener {
        fun onAnswerSelected(answerIndex: Int?)
    }
}
