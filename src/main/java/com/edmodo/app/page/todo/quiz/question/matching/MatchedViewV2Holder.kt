/*
 * Shows one row of a matching question, pairing a question choice with an answer in one of three
 * modes. Take-quiz mode shows the chosen answer and reports taps through
 * MatchedViewHolderListener. Preview mode shows the result index in gray. Result mode shows the
 * index followed by the user's answer and a correct or incorrect background.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.QuizMatchingQuestionItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.quizzes.question.MatchingLeft
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.richtext.EdmRichTextView

/**
 * The callback may be null, in which case taps on the answer in take-quiz mode do nothing.
 */
internal class MatchedViewV2Holder(
    private val binding: QuizMatchingQuestionItemBinding,
    private val callback: MatchedViewHolderListener?
) : BaseViewHolder(binding) {

    override fun getBinding(): QuizMatchingQuestionItemBinding {
        return binding
    }

    fun setTakeQuiz(
        questionChoice: MatchingLeft?,
        selectAnswer: String?
    ) {
        binding.richtextviewQuestionChoice.setRichText(questionChoice?.value)

        binding.richtextviewAnswerChoice.setRichText(selectAnswer)

        // The listener captures this call's arguments, so rebinding the holder replaces it with
        // the new row's values; a null choice reports key 0.
        binding.richtextviewAnswerChoice.setOnClickListener {
            callback?.onQuestionChoiceButtonClick(
                questionChoice?.key ?: 0,
                questionChoice?.value,
                selectAnswer
            )
        }
    }

    /**
     * Preview mode sets only text and color and attaches no click listener.
     */
    fun setQuizPreview(matchQuestionItem: MatchedChoiceV2Adapter.MatchQuestionItem?) {
        binding.richtextviewQuestionChoice.setRichText(matchQuestionItem?.questionChoice?.value)
        binding.richtextviewAnswerChoice.setRichText(matchQuestionItem?.resultIndex)
        binding.richtextviewAnswerChoice.setTextColorResource(R.color.gray_content_text)
    }

    fun setViewResult(matchQuestionItem: MatchedChoiceV2Adapter.MatchQuestionItem?) {
        // For example, resultIndex "2" and userAnswer "dog" give "2 dog"; a null userAnswer gives
        // "2 " and a null item gives null.
        val result = matchQuestionItem?.let {
            "${matchQuestionItem.resultIndex} ${matchQuestionItem.userAnswer ?: ""}"
        }

        val questionChoice = matchQuestionItem?.questionChoice?.value
        binding.richtextviewQuestionChoice.setRichText(questionChoice)

        val config = EdmRichTextView.Config.Builder()
            .html(result)
            .loadCallback(object : EdmRichTextView.EdmRichTextLoadCallback {
                override fun onCreateSpanned(result: Spanned): Spanned {
                    if (result is SpannableStringBuilder) {
                        // Shrink and gray out the leading result index.
                        val length = matchQuestionItem?.resultIndex?.length ?: 0
                        result.setSpan(
                            ForegroundColorSpan(Edmodo.getColorById(R.color.gray_content_text)),
                            0,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        result.setSpan(
                            RelativeSizeSpan(0.7f),
                            0,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    return result
                }
            })
            .build()
        binding.richtextviewAnswerChoice.setRichText(config)

        // A null item or a null isCorrect takes the incorrect background.
        if (matchQuestionItem?.isCorrect == true) {
            binding.richtextviewAnswerChoice.setBackgroundResource(R.drawable.quiz_matching_answer_btn_correct)
        } else {
            binding.richtextviewAnswerChoice.setBackgroundResource(R.drawable.quiz_matching_answer_btn_incorrect)
        }
    }

    /**
     * Implemented by whatever is passed as the holder's callback to react to taps on the answer
     * view.
     */
    internal interface MatchedViewHolderListener {

        fun onQuestionChoiceButtonClick(
            questionIndex: Int,
            questionChoice: String?,
            selectAnswer: String?
        )
    }
}
