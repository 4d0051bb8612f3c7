/*
 * One answer-choice row. It stores its string, shows it, asks the listener whether it is the
 * selected answer to set its selected state, and reports taps with its adapter position.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import com.edmodo.androidlibrary.databinding.QuizTakingMatchingAnswerChoiceBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

internal class MatchingAnswerChoiceViewHolder(
    private val binding: QuizTakingMatchingAnswerChoiceBinding,
    private val listener: AnswerChoiceViewHolderListener?
) : BaseViewHolder(binding) {

    private var answerChoice: String? = null

    /**
     * Both the row and the rich text view report taps, so touching the text does the same as
     * touching the row.
     */
    init {
        itemView.setOnClickListener {
            onItemClick()
        }
        binding.richtextviewAnswer.setOnClickListener {
            onItemClick()
        }
    }

    override fun getBinding(): QuizTakingMatchingAnswerChoiceBinding {
        return binding
    }

    private fun onItemClick() {
        // Sends the string stored at the last bind, so the answer reported is the one shown.
        listener?.onAnswerChoiceClick(answerChoice, adapterPosition)
    }

    fun setAnswerChoice(answerChoice: String?) {
        this.answerChoice = answerChoice
        binding.richtextviewAnswer.setRichText(answerChoice)

        // Selection comes from the listener on every bind; with no listener the row is never
        // selected.
        val isSelected = listener?.isSelectedAnswer(answerChoice) ?: false

        binding.imageviewIndicator.isSelected = isSelected
        binding.constraintQuizButtonContainer.isSelected = isSelected
    }

    internal interface AnswerChoiceViewHolderListener {

        fun onAnswerChoiceClick(answerChoice: String?, position: Int)

        fun isSelectedAnswer(answerChoice: String?): Boolean
    }
}
