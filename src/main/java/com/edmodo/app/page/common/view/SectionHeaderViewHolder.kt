/*
 * Binds a section header row holding a single text view, filled from a string or a string
 * resource, with an optional background color for the whole row.
 */
package com.edmodo.app.page.common.view

import androidx.annotation.StringRes
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * ViewHolder for the section header in a [RecyclerView] list.
 */
class SectionHeaderViewHolder(
    private val binding: ListItemSectionHeaderBinding
) : BaseViewHolder(binding), EdmodoViewHoldable<String> {

    override fun getBinding(): ListItemSectionHeaderBinding = binding

    override fun setData(data: String?) {
        binding.textViewSectionHeader.setText(data)
    }

    /**
     * color is a color value, not a resource ID, since it goes straight to setBackgroundColor on
     * the item view.
     */
    fun setBackgroundColor(color: Int) {
        itemView.setBackgroundColor(color)
    }

    fun setSectionName(@StringRes sectionStringResId: Int) {
        binding.textViewSectionHeader.setText(sectionStringResId)
    }

    /**
     * A null string clears the header text.
     */
    fun setSectionName(sectionString: String?) {
        binding.textViewSectionHeader.text = sectionString
    }
}
