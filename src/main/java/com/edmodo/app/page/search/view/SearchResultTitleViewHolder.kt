/*
 * Header row holding a single title. The constructor shows the given string resource, and the
 * setText overloads let the owning adapter replace it later with a resource id or a plain string.
 */
package com.edmodo.app.page.search.view

import androidx.annotation.StringRes

import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class SearchResultTitleViewHolder(
    private val binding: SearchHeaderTitleBinding,
    titleId: Int
) : BaseViewHolder(binding) {

    init {
        binding.tvTitle.setText(titleId)
    }

    override fun getBinding(): SearchHeaderTitleBinding {
        return binding
    }

    fun setText(@StringRes id: Int) {
        binding.tvTitle.setText(id)
    }

    fun setText(text: String?) {
        binding.tvTitle.text = text
    }
}
