/*
 * Fills the parent due-section header with a title taken from a string resource and the number of
 * items.
 */
package com.edmodo.app.page.launch.navigation.view

import androidx.annotation.StringRes

import com.edmodo.androidlibrary.databinding.ListItemParentDueSectionHeaderBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class ParentDueSectionHeaderViewHolder(
        private val binding: ListItemParentDueSectionHeaderBinding
) : BaseViewHolder(binding) {
    override fun getBinding(): ListItemParentDueSectionHeaderBinding = binding


    fun setSectionName(@StringRes sectionStringResId: Int) {
        binding.tvSectionHeader.setText(sectionStringResId)
    }

    fun setNumOfItems(numOfItems: Int) {
        // The count is converted to a String so it is shown as a number and not looked up as a
        // resource id.
        binding.tvNumberOfItems.text = numOfItems.toString()
    }
}
