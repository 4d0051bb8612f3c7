/*
 * Renders one answer row of a matching-question result from a
 * MatchedChoiceV2Adapter.MatchQuestionItem. In preview mode only the expected answer is printed.
 * In result mode the learner's answer is set against the expected one. If either text carries a
 * [math]...[/math] block, the answers are split over two rich-text views, each underlined by its
 * own helper. Otherwise they share one span in the first view, with the wrong part struck through.
 * Styling persists on the views between calls, so every branch resets visibility, colour and
 * background.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.QuizMatchingAnswerResultItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.richtext.EdmRichTextView

class MatchingAnswerResultV2ViewHolder(
    private val binding: QuizMatchingAnswerResultItemBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): QuizMatchingAnswerResultItemBinding {
        return binding
    }

    fun setQuizPreview(matchQuestionItem: MatchedChoiceV2Adapter.MatchQuestionItem?) {
        binding.textviewAnswerIndex.text = matchQuestionItem?.resultIndex
        binding.richtextviewAnswer1.setTextColorResource(R.color.black)
        binding.richtextviewAnswer1.setRichText(matchQuestionItem?.questionAnswer)
        binding.richtextviewAnswer2.visibility = View.GONE
    }

    fun setViewResult(matchQuestionItem: MatchedChoiceV2Adapter.MatchQuestionItem?) {
        binding.textviewAnswerIndex.text = matchQuestionItem?.resultIndex
        // Null, empty or whitespace-only answers turn into one space, so the span range
        // 0..userAnswerLength is never empty.
        val userAnswer = matchQuestionItem?.userAnswer?.takeIf { it.isNotBlank() } ?: " "
        val questionAnswer = matchQuestionItem?.questionAnswer
        val displayFixedAnswers = containsLatex(userAnswer) || containsLatex(questionAnswer)
        // Anything other than isCorrect == true, including a null item, takes the incorrect path.
        val isAnswerInCorrect = matchQuestionItem?.isCorrect != true
        if (displayFixedAnswers) {
            binding.richtextviewAnswer2.visibility = View.VISIBLE
            if (isAnswerInCorrect) {
                setUserAnswer(binding.richtextviewAnswer1, userAnswer)
                setQuestionAnswer(binding.richtextviewAnswer2, questionAnswer)
            } else {
                setQuestionAnswer(binding.richtextviewAnswer1, questionAnswer)
                binding.richtextviewAnswer2.text = null
            }
        } else {
            // Drops the underline drawable that setUserAnswer or setQuestionAnswer may have set on
            // an earlier call.
            binding.richtextviewAnswer1.setBackgroundResource(0)
            binding.richtextviewAnswer1.setTextColorResource(R.color.quiz_answer_correct)
            binding.richtextviewAnswer2.visibility = View.GONE

            if (isAnswerInCorrect) {
                // For example, "Red" and "Blue" become "Red Blue". The first 3 characters get the
                // strikethrough and the incorrect colour, and the rest shows in the correct
                // colour.
                val answerSpan = SpannableString("$userAnswer $questionAnswer")
                val userAnswerLength = userAnswer.length
                answerSpan.setSpan(StrikethroughSpan(), 0, userAnswerLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                answerSpan.setSpan(
                    ForegroundColorSpan(Edmodo.getColorById(R.color.quiz_answer_incorrect)),
                    0,
                    userAnswerLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.richtextviewAnswer1.text = answerSpan
            } else {
                binding.richtextviewAnswer1.text = questionAnswer
            }
        }
    }

    private fun setUserAnswer(textViewUserAnswer: EdmRichTextView, userAnswer: String?) {
        textViewUserAnswer.setTextColorResource(R.color.black)
        textViewUserAnswer.setBackgroundResource(R.drawable.quiz_answer_undeline_incorrect)
        textViewUserAnswer.setRichText(userAnswer)
    }

    private fun setQuestionAnswer(textViewQuestionAnswer: EdmRichTextView, questionAnswer: String?) {
        textViewQuestionAnswer.setTextColorResource(R.color.black)
        textViewQuestionAnswer.setBackgroundResource(R.drawable.quiz_answer_undeline_correct)
        textViewQuestionAnswer.setRichText(questionAnswer)
    }

    private fun containsLatex(text: String?): Boolean {
        // The regex must cover the entire text, so any string with a [math] tag and a later
        // [/math] tag counts as containing math.
        return text?.matches("(.*?)\\[math\\](.*?)\\[/math\\](.*?)".toRegex()) == true
    }
}
