/*
 * Binds a collapsible section header that shows a title, an item count and an arrow. A tap
 * anywhere on the row passes this holder to the optional listener. The listener can then call
 * expand or collapse to switch the arrow icon. The holder keeps no expanded state of its own, so
 * the caller must track it and restore the arrow when the row is rebound.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemDueSectionHeaderBinding
import com.edmodo.app.page.common.view.EdmodoViewHoldable
import com.edmodo.library.ui.adapter.BaseViewHolder

class DueSectionHeaderViewHolder(
    private val binding: ListItemDueSectionHeaderBinding,
    private val mListener: OnDueHeaderClickListener?
) : BaseViewHolder(binding), EdmodoViewHoldable<String> {

    override fun getBinding(): ListItemDueSectionHeaderBinding = binding

    interface OnDueHeaderClickListener {
        fun onDueHeaderClick(viewHolder: DueSectionHeaderViewHolder)
    }

    init {
        binding.root.setOnClickListener { mListener?.onDueHeaderClick(this) }
    }

    /**
     * Meets the EdmodoViewHoldable contract by treating the data as the literal header text, not
     * as a string resource id.
     */
    override fun setData(data: String?) {
        setSectionName(data)
    }

    fun setSectionName(sectionStringResId: Int) {
        binding.textViewSectionHeader.setText(sectionStringResId)
    }

    fun setNumOfItems(numOfItems: Int) {
        binding.textViewNumberOfItems.text = numOfItems.toString()
    }

    /**
     * The collapsed state shows the expand-more arrow, and expand shows expand-less.
     */
    fun collapse() {
        binding.imageViewArrow.setImageResource(R.drawable.ic_expand_more)
    }

    fun expand() {
        binding.imageViewArrow.setImageResource(R.drawable.ic_expand_less)
    }

    fun setSectionName(sectionString: String?) {
        binding.textViewSectionHeader.text = sectionString
    }

    fun setBackground(backgroundDrawableResId: Int) {
        binding.headerContainer.setBackgroundResource(backgroundDrawableResId)
    }

    fun setNumberBackground(backgroundDrawableResId: Int) {
        binding.textViewNumberOfItems.setBackgroundResource(backgroundDrawableResId)
    }
}
