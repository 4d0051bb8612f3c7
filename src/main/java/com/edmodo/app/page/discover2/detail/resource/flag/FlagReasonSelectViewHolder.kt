/*
 * Binds one flag reason row and reports taps on the row or its checkbox to a listener as the row's
 * position. The position is updated on every bind, so a recycled holder reports its current row. A
 * selected row is checked and disabled, so only an unselected row can be clicked again.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import com.edmodo.androidlibrary.databinding.ListItemDiscoverResourceFlagReasonBinding
import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.library.ui.adapter.BaseViewHolder

class FlagReasonSelectViewHolder(
    private val binding: ListItemDiscoverResourceFlagReasonBinding,
    private val viewHolderListener: OnItemClickViewHolderListener? = null
) :
    BaseViewHolder(binding) {
    override fun getBinding(): ListItemDiscoverResourceFlagReasonBinding = binding


    /**
     * This is read when the click happens, not when the listener is set in init.
     */
    private var selectionPosition: Int = 0

    init {
        binding.root.setOnClickListener { viewHolderListener?.onItemClick(selectionPosition) }
        binding.cbSelect.setOnClickListener { viewHolderListener?.onItemClick(selectionPosition) }
    }

    fun setItem(position: Int, flagReason: FlagReason?) {
        this.selectionPosition = position
        // For a null item only the position is updated, and the views keep their previous content.
        if (flagReason == null) return
        binding.run {
            cbSelect.isChecked = flagReason.isSelect
            // Disabling the selected row and its checkbox means the checked box cannot be unticked
            // by tapping it.
            cbSelect.isEnabled = !flagReason.isSelect
            root.isEnabled = !flagReason.isSelect
            tvReason.text = flagReason.reasonTranslationFallback
            tvExample.text = flagReason.reasonExamplesTranslationFallback
        }
    }

    interface OnItemClickViewHolderListener {
        fun onItemClick(position: Int)
    }
}
