/*
 * Binds a list of choices to RecyclerView rows and keeps a parallel Boolean selection list inside
 * ChoiceData, with one entry per row. setChoiceStatus sets the mode and reloads selections from
 * the user's answer. Binding then reads correctAnswers in preview or the selection list otherwise,
 * and picks a style code in result mode. A tap on a row returns through onAnswerSelected, which
 * flips that entry, hands the whole list to the listener and rebinds. adjustAnswers runs before
 * the list is read or toggled, so its size follows the item count.
 */
package com.edmodo.app.page.todo.quiz.question.multianswer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.QuizMultiChoiceAnswerNewItemBinding
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.toMultipleAnswerResult
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.question.singlechoice.Choice
import com.edmodo.app.page.todo.quiz.question.singlechoice.SingleOrMultipleChoiceViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * The adapter changes the selectedAnswers list held by choiceData in place, and the listener
 * receives that same instance, so a caller that keeps it should copy it.
 */
class MultipleAnswerAdapter(
        private val choiceData: ChoiceData?,
        private val callback: MultipleAnswerAdapterListener? = null)
    : BaseRecyclerAdapter<Choice>(), SingleOrMultipleChoiceViewHolder.MultipleChoiceViewHolderListener {
    // transaction type
    private var transactionType = TransactionType.TYPE_DEFAULT

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            SingleOrMultipleChoiceViewHolder(
                    // binding is inflated through its static inflate method
                    QuizMultiChoiceAnswerNewItemBinding::class.java
                            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                            .invoke(null, LayoutInflater.from(parent.context), parent, false) as QuizMultiChoiceAnswerNewItemBinding,
                    this)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as? SingleOrMultipleChoiceViewHolder ?: return
        val item = getItem(position) ?: return
        val answer = when (transactionType) {
            // In preview a row shows the question's correctAnswers entry at this position, or
            // false when that list is null or shorter.
            TransactionType.TYPE_QUIZ_PREVIEW -> choiceData?.correctAnswers?.getOrNull(position) ?: false
            TransactionType.TYPE_TAKE_QUIZ, TransactionType.TYPE_VIEW_RESULT -> getAnswerAt(position)
        }

        // The fourth argument makes rows interactive only while taking the quiz; the last one is a
        // style code chosen below.
        vh.setAnswer(item, false, answer, transactionType == TransactionType.TYPE_TAKE_QUIZ,
                when(transactionType) {
                    TransactionType.TYPE_VIEW_RESULT -> {
                        val correct = choiceData?.correctAnswers?.getOrNull(position) ?: false
                        // Correctness wins over selection: correct=true gives 1 whether or not the
                        // row was chosen, correct=false with answer=true gives 3, and anything
                        // else gives -1.
                        when {
                            // correct answer
                            correct -> 1
                            // selected but wrong answer
                            answer -> 3
                            else -> -1
                        }
                    }
                    else -> -1
                })
    }

    override fun onAnswerSelected(answerIndex: Int?) {
        // index of answer selected
        toggleAnswerStatus(answerIndex?: 0)
        choiceData?.selectedAnswers?.let {
            callback?.onAnswerSelected(it)
        }
        // Rebinds every row so each one reads the updated selection list.
        notifyDataSetChanged()
    }

    private fun toggleAnswerStatus(answerIndex: Int) {
        // Resizing first means an index within the item count hits an existing slot. For example,
        // with 4 items and an empty list, the list becomes four falses before index 2 flips to
        // true.
        adjustAnswers()
        val currentSelectd = choiceData?.selectedAnswers?.getOrNull(answerIndex) ?: false
        choiceData?.selectedAnswers?.set(answerIndex, !currentSelectd)
    }

    private fun getAnswerAt(position: Int): Boolean {
        adjustAnswers()
        return choiceData?.selectedAnswers?.getOrNull(getBodyIndex(position)) ?: false
    }

    /**
     * makes sure selectedAnswers has the same size as the item list
     *
     */
    private fun adjustAnswers() {
        // match size if answers size not equal to item size
        while (choiceData?.selectedAnswers?.size ?: 0 > getListSize()) {
            // Trims from the end, dropping entries for rows that no longer exist.
            choiceData?.selectedAnswers?.removeAt((choiceData.selectedAnswers?.size ?: 0) - 1)
        }

        while (choiceData?.selectedAnswers?.size ?: 0 < getListSize()) {
            // Pads with unselected entries, so rows with no stored answer read as false.
            choiceData?.selectedAnswers?.add(false)
        }
    }

    fun setChoiceStatus(transactionType: TransactionType, quizUserAnswer: QuizUserAnswer?) {
        this.transactionType = transactionType
        // Clears and refills instead of assigning a new list, so the same instance is kept. A null
        // answer leaves it empty until adjustAnswers next runs.
        choiceData?.selectedAnswers?.clear()
        choiceData?.selectedAnswers?.addAll(
                quizUserAnswer?.toMultipleAnswerResult() ?: emptyList())
        notifyDataSetChanged()
    }

    interface MultipleAnswerAdapterListener {
        fun onAnswerSelected(selectedAnswers: List<Boolean>)
    }

    class ChoiceData(val correctAnswers: List<Boolean>?,
                     var selectedAnswers: MutableList<Boolean>?)
}
