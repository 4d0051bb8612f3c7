/*
 * Binds one matching-question row, with a choice on the left and an answer slot on the right,
 * using one method per mode: taking the quiz, preview, and results. In take-quiz mode, a tap on
 * the answer slot is reported to the listener with the row's position and the strings the row was
 * bound with.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.QuizMatchingQuestionItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.richtext.EdmRichTextView

class MatchedViewV1Holder(private val binding: QuizMatchingQuestionItemBinding,
                          private val callback: MatchedViewHolderListener?)
                          : BaseViewHolder(binding) {

    override fun getBinding(): QuizMatchingQuestionItemBinding = binding

    fun setTakeQuiz(questionChoice: String?, selectAnswer: String?) {
        binding.richtextviewQuestionChoice.setRichText(questionChoice)
        binding.richtextviewAnswerChoice.setRichText(selectAnswer)

        // adapterPosition is read at tap time, so it gives the row's position then, while
        // questionChoice and selectAnswer are the values captured at this bind.
        binding.richtextviewAnswerChoice.setOnClickListener {
            callback?.onQuestionChoiceButtonClick(adapterPosition, questionChoice, selectAnswer)
        }
    }

    /**
     * In preview the answer slot shows only the row number, in gray, and no answer.
     */
    fun setQuizPreview(matchQuestionItem: MatchQuestionItem?) {
        binding.richtextviewQuestionChoice.setRichText(matchQuestionItem?.questionChoice)
        binding.richtextviewAnswerChoice.setRichText(matchQuestionItem?.resultIndex)
        binding.richtextviewAnswerChoice.setTextColorResource(R.color.gray_content_text)
    }

    fun setViewResult(matchQuestionItem: MatchQuestionItem?) {
        // With index "2." and answer "Paris" this gives "2. Paris"; a missing answer leaves just
        // "2. ", and a null item gives null.
        val answerText = matchQuestionItem?.let { "${it.resultIndex} ${it.userAnswer ?: ""}" }

        binding.richtextviewQuestionChoice.setRichText(matchQuestionItem?.questionChoice)
        binding.richtextviewAnswerChoice.setRichText(EdmRichTextView.Config.Builder()
                                                     .html(answerText)
                                                     .loadCallback(object: EdmRichTextView.EdmRichTextLoadCallback {
                                                         // Shrinks and grays only the leading index
                                                         // characters: for "2." size is 2, so the spans cover
                                                         // offsets 0 to 2. This relies on the index staying
                                                         // at the start of the rendered text, and a result
                                                         // that is not a SpannableStringBuilder is returned
                                                         // unstyled.
                                                         override fun onCreateSpanned(result: Spanned): Spanned{
                                                             if (result is SpannableStringBuilder) {
                                                                 val size = matchQuestionItem?.resultIndex?.length ?: 0
                                                                 //color
                                                                 result.setSpan(ForegroundColorSpan(Edmodo.getColorById(R.color.gray_content_text)), 0, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                                                 //font size
                                                                 result.setSpan(RelativeSizeSpan(0.7f), 0, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                                             }
                                                             return result
                                                         }
                                                     })
                                                     .build())

        // A null item does not count as correct, so it gets the incorrect background.
        if (matchQuestionItem?.isCorrect == true) {
            binding.richtextviewAnswerChoice.setBackgroundResource(R.drawable.quiz_matching_answer_btn_correct)
        } else {
            binding.richtextviewAnswerChoice.setBackgroundResource(R.drawable.quiz_matching_answer_btn_incorrect)
        }
    }

    /**
     * Declared as a single-method fun interface, so a lambda can serve as the listener.
     */
    fun interface MatchedViewHolderListener {
        fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?)
    }
}
