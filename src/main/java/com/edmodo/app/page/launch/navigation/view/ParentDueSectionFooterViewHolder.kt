/*
 * Holds the parent due-section footer binding and adds nothing to BaseViewHolder's behaviour.
 */
package com.edmodo.app.page.launch.navigation.view

import com.edmodo.androidlibrary.databinding.ListItemParentDueSectionFooterBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class ParentDueSectionFooterViewHolder(
    private val binding: ListItemParentDueSectionFooterBinding
) : BaseViewHolder(binding) {
    override fun getBinding(): ListItemParentDueSectionFooterBinding = binding
}
