/*
 * Binds a filter group header by writing the group's name into the title view, or an empty string
 * when the group is null.
 */
package com.edmodo.app.page.search.filter.view

import com.edmodo.androidlibrary.databinding.SearchFilterGroupItemViewBinding
import com.edmodo.app.page.common.view.EdmodoViewHoldable
import com.edmodo.library.ui.adapter.BaseViewHolder

class StaticSearchFilterGroupViewHolder(private val binding: SearchFilterGroupItemViewBinding)
    : BaseViewHolder(binding), EdmodoViewHoldable<StaticSearchFilterGroup?> {
    override fun getBinding(): SearchFilterGroupItemViewBinding = binding

    override fun setData(data: StaticSearchFilterGroup?) {
        binding.title.setText(data?.name ?: "")
    }
}
