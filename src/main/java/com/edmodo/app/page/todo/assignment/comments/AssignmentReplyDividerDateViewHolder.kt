/*
 * Shows or collapses the date label that separates groups of assignment replies, formatted as
 * weekday, short month and day.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.AssignmentReplyDividerItemBinding
import com.edmodo.app.util.DateUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import java.util.Date

class AssignmentReplyDividerDateViewHolder(
    private val binding: AssignmentReplyDividerItemBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): AssignmentReplyDividerItemBinding {
        return binding
    }

    /**
     * Handle dividerDate layout visibility
     */
    fun setDividerDate(dividerDate: Date?) {
        val isVisible = dividerDate != null
        binding.tvDividerDate.text = DateUtil.getDateByFormat(dividerDate, "EEE, MMM d")
        binding.tvDividerDate.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Height goes back to wrap content when a date is present, so a recycled row that was
        // collapsed to zero height grows again.
        binding.tvDividerDate.layoutParams.height = if (isVisible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
    }
}
