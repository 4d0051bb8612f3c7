/*
 * Turns a matching question's left-hand choices into RecyclerView rows for one of three modes:
 * taking the quiz, previewing it, or viewing results. Each public setter first records its mode in
 * transactionType and then passes a newly built item list to setList, so binding always follows
 * the latest setter. Choice rows bind through MatchedViewV2Holder, and their clicks come back
 * through this adapter to the optional listener. During quiz taking, each choice's current match
 * is fetched from the listener at bind time instead of being stored in the items.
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
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.answer.toMatchList
import com.edmodo.app.model.datastructure.quizzes.question.MatchingLeft
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.inflate

class MatchedChoiceV2Adapter(private val callback: MatchedChoiceAdapterListener?) : BaseRecyclerAdapter<MatchedChoiceV2Adapter.MatchQuestionItem>(),
                                                                                    MatchedViewV2Holder.MatchedViewHolderListener {

    /**
     * The host implements this: getQuestionChoiceMatch supplies the answer currently paired with a
     * choice while the quiz is being taken, and clicks on a choice row are forwarded to
     * onQuestionChoiceButtonClick.
     */
    interface MatchedChoiceAdapterListener {
        fun getQuestionChoiceMatch(questionIndex: Int, questionChoice: String?): String?
        fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?)
    }

    /**
     * Set by the last setter called and read on every bind; it stays TYPE_DEFAULT until a setter
     * runs, and in that mode no row gets content bound.
     */
    private var transactionType = TransactionType.TYPE_DEFAULT

    /**
     * View-type ids kept separate from the MatchQuestionItem type values; getItemViewType
     * translates between them.
     */
    companion object {
        private const val ITEM_TYPE_CHOICE = 2002
        private const val ITEM_TYPE_RESULT_TITLE = 2003
        private const val ITEM_TYPE_RESULT_SPACE = 2004
        private const val ITEM_TYPE_RESULT_ITEM = 2005
    }

    /**
     * A null item or an unknown type falls back to the choice row, so every position still gets a
     * holder.
     */
    override fun getItemViewType(position: Int, item: MatchQuestionItem?): Int {
        return when (item?.type) {
            MatchQuestionItem.TYPE_CHOICE -> ITEM_TYPE_CHOICE
            MatchQuestionItem.TYPE_RESULT_TITLE -> ITEM_TYPE_RESULT_TITLE
            MatchQuestionItem.TYPE_RESULT_SPACE -> ITEM_TYPE_RESULT_SPACE
            MatchQuestionItem.TYPE_RESULT_ITEM -> ITEM_TYPE_RESULT_ITEM
            else -> ITEM_TYPE_CHOICE
        }
    }

    /**
     * Title and spacer rows carry no data, so they get a holder with no bind logic, and
     * onBindItemViewHolder matches neither branch for them.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_TYPE_RESULT_TITLE -> {
                val view = parent.inflate(R.layout.quiz_matching_answer_result_title)
                return NoChangesViewHolder(view)
            }
            ITEM_TYPE_RESULT_SPACE -> {
                val view = parent.inflate(R.layout.quiz_matching_answer_result_space)
                return NoChangesViewHolder(view)
            }
            ITEM_TYPE_RESULT_ITEM -> {
                val itemView = QuizMatchingAnswerResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return MatchingAnswerResultV2ViewHolder(itemView)
            }
            else -> {
                val itemView = QuizMatchingQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return MatchedViewV2Holder(itemView, this)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogUtil.d { "${this.hashCode()}: $position" }
        val item = getItem(position)
        if (holder is MatchedViewV2Holder) {
            when (transactionType) {
                TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(item)
                TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(item)
                // The match is looked up on every bind, so the row shows the listener's latest
                // pairing. A missing choice asks with index 0 and a null value, and without a
                // listener the answer side is bound with null.
                TransactionType.TYPE_TAKE_QUIZ -> {
                    val questionChoice = item?.questionChoice
                    holder.setTakeQuiz(questionChoice, callback?.getQuestionChoiceMatch(questionChoice?.key ?: 0, questionChoice?.value))
                }
                else -> Unit
            }
        } else if (holder is MatchingAnswerResultV2ViewHolder) {
            // Result rows have no take-quiz form, so in that mode they stay exactly as inflated.
            when (transactionType) {
                TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(item)
                TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(item)
                else -> Unit
            }
        }
    }

    override fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?) {
        if (callback != null) {
            callback.onQuestionChoiceButtonClick(questionIndex, questionChoice, selectAnswer)
        }
    }

    /**
     * These rows carry no index or answers; the match shown comes from the listener when each row
     * binds.
     */
    fun setTakeQuiz(questionChoices: List<MatchingLeft>?) {
        transactionType = TransactionType.TYPE_TAKE_QUIZ

        val choiceItems = (questionChoices ?: emptyList<MatchingLeft>())
            .map { MatchQuestionItem(type = MatchQuestionItem.TYPE_CHOICE, questionChoice = it) }
        setList(choiceItems)
    }

    /**
     * Example: three choices and two right-side answers seen by a teacher produce choice rows "1."
     * to "3.", one title row, then answer rows "1." and "2.", six items in all. Other users see
     * only the three choice rows.
     */
    fun setQuizPreview(questionChoices: List<MatchingLeft>?, quizQuestion: QuizQuestion?) {
        transactionType = TransactionType.TYPE_QUIZ_PREVIEW

        val previewItems: MutableList<MatchQuestionItem> = mutableListOf()
        questionChoices?.forEachIndexed { itemIndex, choice ->
            MatchQuestionItem(
                type = MatchQuestionItem.TYPE_CHOICE,
                questionChoice = choice,
                resultIndex = "${itemIndex + 1}."
            ).let { previewItems.add(it) }
        }

        if (AppSession.isTeacher() || AppSession.isParent()) {
            previewItems.add(MatchQuestionItem(type = MatchQuestionItem.TYPE_RESULT_TITLE))

            quizQuestion?.answerText?.right?.forEachIndexed { itemIndex, answer ->
                MatchQuestionItem(
                    type = MatchQuestionItem.TYPE_RESULT_ITEM,
                    questionAnswer = answer.value,
                    resultIndex = "${itemIndex + 1}."
                ).let { previewItems.add(it) }
            }
        }

        setList(previewItems)
    }

    /**
     * Builds two blocks, each as long as questionChoices: choice rows first, then result rows,
     * with one spacer row between them. Correct answers and the user's answers are paired with
     * choices purely by list position.
     */
    fun setFullResult(questionChoices: List<MatchingLeft>?, quizQuestion: QuizQuestion?, quizUserAnswer: QuizUserAnswer?) {
        transactionType = TransactionType.TYPE_VIEW_RESULT

        val questionAnswers: List<String?>? = quizQuestion?.answerText?.right?.map { it.value }
        val userAnswers: List<String?>? = quizUserAnswer?.answer?.toMatchList()?.map { it.right }

        val resultItems: MutableList<MatchQuestionItem> = mutableListOf()
        addUserResult(resultItems, MatchQuestionItem.TYPE_CHOICE, questionChoices, questionAnswers, userAnswers)
        resultItems.add(MatchQuestionItem(type = MatchQuestionItem.TYPE_RESULT_SPACE))
        addUserResult(resultItems, MatchQuestionItem.TYPE_RESULT_ITEM, questionChoices, questionAnswers, userAnswers)

        setList(resultItems)
    }

    /**
     * Missing entries become null through getOrNull, so with three choices and two user answers
     * the third row has no userAnswer.
     */
    private fun addUserResult(
        resultItems: MutableList<MatchQuestionItem>,
        type: Int,
        questionChoices: List<MatchingLeft>?,
        questionAnswers: List<String?>?,
        userAnswers: List<String?>?
    ) {
        questionChoices?.forEachIndexed { index, choice ->
            MatchQuestionItem(
                type = type,
                questionChoice = choice,
                questionAnswer = questionAnswers?.getOrNull(index),
                userAnswer = userAnswers?.getOrNull(index),
                resultIndex = "${index + 1}."
            ).let { resultItems.add(it) }
        }
    }


    /**
     * One row of the list; type selects the layout, and the other fields are filled only by the
     * setters that need them.
     */
    data class MatchQuestionItem(
        val type: Int,
        val questionChoice: MatchingLeft? = null,
        val questionAnswer: String? = null,
        var userAnswer: String? = null,
        val resultIndex: String? = null
    ) {
        companion object {
            const val TYPE_CHOICE = 1
            const val TYPE_RESULT_TITLE = 2
            const val TYPE_RESULT_SPACE = 3
            const val TYPE_RESULT_ITEM = 4
        }

        /**
         * Compares case-insensitively through Kotlin's nullable String.equals, which returns true
         * when both values are null and false when only one is; for example, "Paris" matches
         * "paris".
         */
        val isCorrect: Boolean get() = userAnswer.equals(questionAnswer, true)
    }

    private class NoChangesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
