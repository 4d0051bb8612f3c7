/*
 * Binds a section header row holding a single text view, filled from a raw string or a string
 * resource, with an optional background color for the whole row.
 */
package com.edmodo.app.page.common.view

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.edmodo.androidlibrary.databinding.FilterTitleItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * ViewHolder for the section header in a [RecyclerView] list.
 */
class NewSectionHeaderViewHolder(
    private val binding: FilterTitleItemBinding
) : BaseViewHolder(binding), EdmodoViewHoldable<String> {
    override fun getBinding(): FilterTitleItemBinding = binding

    override fun setData(data: String?) {
        // Same result as setSectionName(String), but the data value cannot be null.
        binding.textViewSectionHeader.setText(data)
    }

    /**
     * Colors the whole item view, not just the text view.
     */
    fun setBackgroundColor(@ColorInt color: Int) {
        itemView.setBackgroundColor(color)
    }

    fun setSectionName(@StringRes sectionStringResId: Int) {
        binding.textViewSectionHeader.setText(sectionStringResId)
    }

    fun setSectionName(sectionString: String?) {
        binding.textViewSectionHeader.text = sectionString
    }
}
