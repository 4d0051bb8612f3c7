/*
 * Fills one question row of the quiz overview. setData writes the 1-based number, the type label
 * and the summary text, then chooses the status line by mode: answer state while taking, earned
 * over total points for results, and total points for preview. Any other mode leaves the status
 * view as it was last bound.
 */
package com.edmodo.app.page.todo.quiz.overview

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemQuizQuestionBinding
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.submit.QuizOverViewData
import com.edmodo.library.ui.adapter.BaseViewHolder
import java.text.DecimalFormat

class QuizOverViewHolder(
    private val binding: ListItemQuizQuestionBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): ListItemQuizQuestionBinding = binding

    /**
     * Formats points with at most two decimals and no trailing zeros, so 4.0 shows as "4" and
     * 1.333 as "1.33".
     */
    private val format = DecimalFormat("##.##")

    fun setData(index: Int, type: TransactionType, data: QuizOverViewData) {
        // Adapter positions start at 0, so position 0 shows "1".
        binding.tvQuestionIndex.setText((index + 1).toString())
        binding.tvQuestionType.text = data.questionTypeString
        // Each [math]…[/math] span becomes the same placeholder string. The lazy match keeps spans
        // apart, so "a [math]x[/math] b [math]y[/math]" keeps "b" between two placeholders instead
        // of merging both spans into one. The dot does not match line breaks, so a span that
        // crosses lines is left as it is.
        binding.tvQuestionSumary.text = data.questionText.replace(
            """\[math\](.*?)\[/math\]""".toRegex(),
            itemView.context.getString(R.string.quiz_question_expressions)
        )
        when (type) {
            TransactionType.TYPE_TAKE_QUIZ -> showTaking(data)
            TransactionType.TYPE_VIEW_RESULT -> showResult(data)
            TransactionType.TYPE_QUIZ_PREVIEW -> showPreview(data)
            else -> {
                // Do nothing
            }
        }
    }

    // there is only 'Unanswered' or 'Partially Answered' status when taking quiz
    private fun showTaking(data: QuizOverViewData) {
        // Any status other than 0 or 1 hides the status line.
        when (data.questionAnswerStatus) {
            0 -> {
                binding.tvQuestionStatus.setText(R.string.quiz_question_unanswer)
                binding.tvQuestionStatus.visibility = View.VISIBLE
            }
            1 -> {
                binding.tvQuestionStatus.setText(R.string.quiz_question_partially_answered)
                binding.tvQuestionStatus.visibility = View.VISIBLE
            }
            else -> {
                binding.tvQuestionStatus.visibility = View.GONE
            }
        }
    }

    private fun showResult(data: QuizOverViewData) {
        if (data.userAnswerStatus == 4) {
            binding.tvQuestionStatus.text = itemView.context.getString(R.string.ungraded)
        } else {
            val userPoints = data.userObtainedPoints
            val totalPoints = data.questionTotalPoints
            val userPointsString = format.format(userPoints)
            val totalPointsString = format.format(totalPoints)
            binding.tvQuestionStatus.visibility = View.VISIBLE
            binding.tvQuestionStatus.text = itemView.context.getString(
                R.string.quiz_question_points_view_result,
                userPointsString,
                totalPointsString
            )
        }
    }

    /**
     * Shows only the question's total points, whatever the user answered.
     */
    private fun showPreview(data: QuizOverViewData) {
        val totalPoints = data.questionTotalPoints
        val totalPointsString = format.format(totalPoints)
        binding.tvQuestionStatus.visibility = View.VISIBLE
        binding.tvQuestionStatus.text = itemView.context.getString(
            R.string.quiz_question_points_preview,
            totalPointsString
        )
    }
}
