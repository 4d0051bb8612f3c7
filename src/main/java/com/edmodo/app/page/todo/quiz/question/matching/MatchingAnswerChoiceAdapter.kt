/*
 * Lists the answer choices as strings, with one MatchingAnswerChoiceViewHolder per row; all rows
 * share the listener that reports taps and decides which row looks selected.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.QuizTakingMatchingAnswerChoiceBinding
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

internal class MatchingAnswerChoiceAdapter(
    answerChoices: List<String>?,
    private val listener: MatchingAnswerChoiceViewHolder.AnswerChoiceViewHolderListener
) : BaseRecyclerAdapter<String>() {

    init {
        // The list is set once at construction, so a dialog that changes its choices must build a
        // new adapter.
        setList(answerChoices)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MatchingAnswerChoiceViewHolder(
            QuizTakingMatchingAnswerChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener
        )
    }

    /**
     * Only rows of MatchingAnswerChoiceViewHolder are bound, so other holder types are skipped.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MatchingAnswerChoiceViewHolder)?.run {
            setAnswerChoice(getItem(position))
        }
    }
}
