/*
 * Renders one answer row of a matching-question result from a MatchQuestionItem. setQuizPreview
 * shows only the expected answer. setViewResult compares the learner's answer with the expected
 * one. When either text holds a [math]...[/math] block, the two answers go into separate rich-text
 * views, each styled by setUserAnswer or setQuestionAnswer with its own underline background.
 * Otherwise both answers are packed into one coloured span in the first view. The views keep
 * whatever styling the last call left on them, so each branch sets visibility, colour and
 * background itself.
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
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.richtext.EdmRichTextView

class MatchingAnswerResultV1ViewHolder(
    private val binding: QuizMatchingAnswerResultItemBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): QuizMatchingAnswerResultItemBinding {
        return binding
    }

    fun setQuizPreview(matchQuestionItem: MatchQuestionItem?) {
        binding.textviewAnswerIndex.text = matchQuestionItem?.resultIndex
        binding.richtextviewAnswer1.setTextColorResource(R.color.black)
        binding.richtextviewAnswer1.setRichText(matchQuestionItem?.questionAnswer)
        binding.richtextviewAnswer2.visibility = View.GONE
    }

    fun setViewResult(matchQuestionItem: MatchQuestionItem?) {
        binding.textviewAnswerIndex.text = matchQuestionItem?.resultIndex
        // A null, empty or blank user answer becomes a single space, so the strikethrough span
        // below always covers at least one character.
        val userAnswer = matchQuestionItem?.userAnswer?.takeIf { it.isNotBlank() } ?: " "
        val questionAnswer = matchQuestionItem?.questionAnswer
        val displayFixedAnswers = containsLatex(userAnswer) || containsLatex(questionAnswer)
        // A null item or a null isCorrect counts as incorrect, not just an explicit false.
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
            // Clears any underline drawable that an earlier rich-text call left on this view.
            binding.richtextviewAnswer1.setBackgroundResource(0)
            binding.richtextviewAnswer1.setTextColorResource(R.color.quiz_answer_correct)
            binding.richtextviewAnswer2.visibility = View.GONE

            if (isAnswerInCorrect) {
                // E.g. userAnswer "Cat" and questionAnswer "Dog" give "Cat Dog", with a length of
                // 3. Characters 0 to 3 are struck through in the incorrect colour, and " Dog"
                // keeps the view's correct colour set above.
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
        // matches requires the whole string to fit the pattern, so this is true whenever a [math]
        // tag is followed somewhere later by a [/math] tag.
        return text?.matches("(.*?)\\[math\\](.*?)\\[/math\\](.*?)".toRegex()) == true
    }
}
