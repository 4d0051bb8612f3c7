/*
 * Lists a matching question's rows in one of three modes, chosen by calling setTakeQuiz,
 * setQuizPreview or setFullResult. Each of these stores the mode in transactionType and replaces
 * the list, and onBindItemViewHolder reads that mode to bind rows. Item type codes map to view
 * types: MatchedViewV1Holder binds choice rows, MatchingAnswerResultV1ViewHolder binds answer
 * rows, and title and spacer rows are fixed layouts. Choice clicks from the holders go to the
 * optional callback, which also supplies each choice's current match while the quiz is being
 * taken.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.QuizMatchingAnswerResultItemBinding
import com.edmodo.androidlibrary.databinding.QuizMatchingQuestionItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.answer.toTextList
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.inflate

class MatchedChoiceV1Adapter(
    private val callback: MatchedChoiceAdapterListener?
) : BaseRecyclerAdapter<MatchQuestionItem>(), MatchedViewV1Holder.MatchedViewHolderListener {

    interface MatchedChoiceAdapterListener {
        fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?)
        fun getQuestionChoiceMatch(questionIndex: Int, questionChoice: String?): String?
    }

    companion object {
        /**
         * View type ids are kept separate from the item type codes; getItemViewType translates one
         * into the other.
         */
        private const val ITEM_TYPE_CHOICE = 2002
        private const val ITEM_TYPE_RESULT_TITLE = 2003
        private const val ITEM_TYPE_RESULT_SPACE = 2004
        private const val ITEM_TYPE_RESULT_ITEM = 2005
    }

    /**
     * Stays TYPE_DEFAULT until one of the set methods runs, and in that mode onBindItemViewHolder
     * binds nothing.
     */
    private var transactionType: TransactionType = TransactionType.TYPE_DEFAULT

    // item types: 1 choice, 2 result title, 3 result space, 4 result item
    override fun getItemViewType(position: Int, item: MatchQuestionItem?): Int {
        // A null item or any unknown code falls back to a choice row.
        return when (item?.type) {
            2 -> ITEM_TYPE_RESULT_TITLE
            3 -> ITEM_TYPE_RESULT_SPACE
            4 -> ITEM_TYPE_RESULT_ITEM
            else -> ITEM_TYPE_CHOICE
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_RESULT_TITLE -> NoChangesViewHolder(parent.inflate(R.layout.quiz_matching_answer_result_title))
            ITEM_TYPE_RESULT_SPACE -> NoChangesViewHolder(parent.inflate(R.layout.quiz_matching_answer_result_space))
            ITEM_TYPE_RESULT_ITEM -> {
                MatchingAnswerResultV1ViewHolder(QuizMatchingAnswerResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> MatchedViewV1Holder(QuizMatchingQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)
        }
    }

    override fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?) {
        // With no callback, the click is dropped.
        callback?.onQuestionChoiceButtonClick(questionIndex, questionChoice, selectAnswer)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogUtil.d { "${this.hashCode()}: $position" }
        val item = getItem(position)
        if (holder is MatchedViewV1Holder) {
            when (transactionType) {
                // The row position is passed as the question index. In this mode the list holds
                // only choice rows, so position 0 is the first choice.
                TransactionType.TYPE_TAKE_QUIZ -> holder.setTakeQuiz(item?.questionChoice, callback?.getQuestionChoiceMatch(position, item?.questionChoice))
                TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(item)
                TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(item)
                else -> {
                    // Do nothing
                }
            }
        } else if (holder is MatchingAnswerResultV1ViewHolder) {
            // Answer rows have no take-quiz branch, since setTakeQuiz never creates them.
            when (transactionType) {
                TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(item)
                TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(item)
                else -> {
                    // Do nothing
                }
            }
        }
    }

    fun setTakeQuiz(questionChoices: List<String>?) {
        transactionType = TransactionType.TYPE_TAKE_QUIZ
        val select = (questionChoices ?: emptyList()).map {
            MatchQuestionItem(1, questionChoice = it)
        }
        setList(select)
    }

    fun setQuizPreview(questionChoices: List<String>?, quizQuestion: QuizQuestion?) {
        transactionType = TransactionType.TYPE_QUIZ_PREVIEW
        val normal = ArrayList<MatchQuestionItem>()
        questionChoices?.forEachIndexed { index, s ->
            normal.add(
                MatchQuestionItem(
                    1,
                    questionChoice = s,
                    resultIndex = "${index + 1}."
                )
            )
        }
        // Students see only the numbered choices. Teachers and parents also get a title row and
        // the correct answers, numbered again from 1. For example, choices [A, B] with answers [x,
        // y] give A "1.", B "2.", the title, x "1.", y "2.".
        if (!AppSession.isTeacher() && !AppSession.isParent()) {
            setList(normal)
        } else {
            normal.add(MatchQuestionItem(2))
            // With no question or no correct answers, only the choices and the title row are
            // shown.
            val result = quizQuestion?.correctAnswers
                ?.let { it.toTextList() }
                ?.mapIndexed { index, string ->
                    MatchQuestionItem(
                        4,
                        questionAnswer = string,
                        resultIndex = "${index + 1}."
                    )
                }
            if (result != null) {
                normal.addAll(result)
            }
            setList(normal)
        }
    }

    fun setFullResult(
        questionChoices: List<String>?,
        quizQuestion: QuizQuestion?,
        quizUserAnswer: QuizUserAnswer?
    ) {
        transactionType = TransactionType.TYPE_VIEW_RESULT
        val questionAnswers = quizQuestion?.correctAnswers?.toTextList()
        val userAnswers = quizUserAnswer?.answer?.toTextList()
        val list = ArrayList<MatchQuestionItem>()
        // Each choice appears twice, first as choice rows and then, after a spacer, as answer
        // rows, so n choices give 2n + 1 items.
        list.addUserResult(1, questionChoices, questionAnswers, userAnswers)
        list.add(MatchQuestionItem(3))
        list.addUserResult(4, questionChoices, questionAnswers, userAnswers)
        setList(list)
    }

    private fun MutableList<MatchQuestionItem>.addUserResult(
        type: Int,
        questionChoices: List<String>?,
        questionAnswers: List<String>?,
        userAnswers: List<String>?
    ) {
        // Answers are paired with choices by index, and getOrNull leaves a field null when a list
        // is shorter. For example, three choices with two correct answers give the third row a
        // null questionAnswer. A null choice list adds nothing.
        questionChoices?.forEachIndexed { index, string ->
            add(
                MatchQuestionItem(
                    type,
                    questionChoice = string,
                    questionAnswer = questionAnswers?.getOrNull(index),
                    userAnswer = userAnswers?.getOrNull(index),
                    resultIndex = "${index + 1}."
                )
            )
        }
    }

    /**
     * Holds the title and spacer layouts, which onBindItemViewHolder never binds because their
     * content is fixed.
     */
    private class NoChangesViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
