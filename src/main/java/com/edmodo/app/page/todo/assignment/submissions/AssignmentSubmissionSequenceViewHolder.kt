/*
 * Binds the header row for one submission. The row shows an ordinal label and an arrow for whether
 * that submission is expanded. The expand state belongs to visibilityCallback; this holder only
 * reads it. On click it passes the index to callback, and only when callback returns true does it
 * re-read the state and redraw the arrow and divider. Numbering counts down from the total: with 3
 * submissions, index 0 is labelled 3rd and index 2 is labelled 1st.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.content.Context
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AssignmentSubmissionSequenceItemBinding
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.ibm.icu.text.MessageFormat

import java.util.Locale

class AssignmentSubmissionSequenceViewHolder(
    private val binding: AssignmentSubmissionSequenceItemBinding,
    private val callback: Callback,
    private val visibilityCallback: OnSubmissionVisibilityChangedListener
) : BaseViewHolder(binding) {

    override fun getBinding(): AssignmentSubmissionSequenceItemBinding = binding

    fun setSubmissionSequence(submissionIndex: Int, submissionTotalCount: Int) {
        val submissionExpand = visibilityCallback.isSubmissionExpand(submissionIndex)
        binding.tvOrder.text = itemView.context
            .toOrdinalSubmission(submissionTotalCount - submissionIndex)
        setSubmissionStatus(submissionExpand)
        binding.flOrderContainer.setOnClickListener(500L) {
            // A negative index is ignored, so callback never receives one.
            if (submissionIndex < 0) return@setOnClickListener
            if (callback.handleSubmissionSequenceClick(submissionIndex)) {
                // The state is re-read rather than flipped locally, because visibilityCallback
                // decides it.
                val submissionExpand = visibilityCallback.isSubmissionExpand(submissionIndex)
                setSubmissionStatus(submissionExpand)
            }
        }
    }

    private fun setSubmissionStatus(expand: Boolean) {
        if (expand) expand()
        else collapsed()
    }

    /**
     * Expanded hides the divider line and shows the up arrow; collapsed does the reverse.
     */
    private fun expand() {
        binding.vLine.root.visibility = View.GONE
        binding.ivArrow.setImageResource(R.drawable.svg_ic_arrow_up_gray)
    }

    private fun collapsed() {
        binding.vLine.root.visibility = View.VISIBLE
        binding.ivArrow.setImageResource(R.drawable.svg_ic_arrow_down_gray)
    }

    private fun Context.toOrdinalSubmission(sequence: Int): String {
        // When the English string resource is in use, format the ordinal in English too
        val locale = if (getString(R.string.n_submission, "") == " Submission") {
            Locale.ENGLISH
        } else {
            Locale.getDefault()
        }
        // ICU's ordinal format turns the number into a locale ordinal, for example 2 becomes "2nd"
        // in English. That text is then placed into n_submission.
        return getString(
            R.string.n_submission,
            MessageFormat("{0,ordinal}", locale).format(arrayOf(sequence))
        )
    }


    /**
     * Returning true means the click changed expand state and the row should redraw.
     */
    interface Callback {
        fun handleSubmissionSequenceClick(submissionIndex: Int): Boolean
    }
}
