/*
 * Binds one report reason to a checkbox and two texts. Taps on the row or on its checkbox report
 * the position last given to setItem to the listener.
 */
package com.edmodo.app.page.report

import com.edmodo.androidlibrary.databinding.ListItemDiscoverResourceFlagReasonBinding
import com.edmodo.app.model.datastructure.report.ReportReasonNew
import com.edmodo.library.ui.adapter.BaseViewHolder

class ReportReasonSelectViewHolder(
    private val binding: ListItemDiscoverResourceFlagReasonBinding,
    private val viewHolderListener: OnItemClickViewHolderListener? = null,
) : BaseViewHolder(binding) {

    private var selectionPosition = 0

    init {
        binding.root.setOnClickListener {
            viewHolderListener?.onItemClick(selectionPosition)
        }
        binding.cbSelect.setOnClickListener {
            viewHolderListener?.onItemClick(selectionPosition)
        }
    }

    override fun getBinding() = binding

    /**
     * A marked row is disabled, so tapping it again sends no click; a null reason only updates the
     * position and leaves the earlier texts in place.
     */
    fun setItem(position: Int, reason: ReportReasonNew?) {
        selectionPosition = position
        if (reason == null) {
            return
        }
        binding.cbSelect.isChecked = reason.isSelect
        binding.cbSelect.isEnabled = !reason.isSelect
        binding.root.isEnabled = !reason.isSelect
        binding.tvReason.text = reason.reasonValue
        binding.tvExample.text = reason.reasonExampleValue
    }

    interface OnItemClickViewHolderListener {
        fun onItemClick(position: Int)
    }
}
