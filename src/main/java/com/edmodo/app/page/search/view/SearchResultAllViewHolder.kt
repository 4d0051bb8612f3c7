/*
 * Footer row for a search section. Tapping it asks the fragment controller to switch to the page
 * given at construction, and setText fills its count label.
 */
package com.edmodo.app.page.search.view

import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.library.ui.adapter.BaseViewHolder

class SearchResultAllViewHolder(
        private val binding: SearchFooterViewAllBinding,
        pageId: SearchPages?, selector: IFragmentControl)
    : BaseViewHolder(binding) {

    override fun getBinding(): SearchFooterViewAllBinding {
        return binding
    }

    /**
     * pageId is captured once, may be null, and is passed to selectPage unchanged.
     */
    init {
        binding.root.setOnClickListener {
            selector.selectPage(pageId)
        }
    }

    fun setText(text: String?) {
        binding.tvCount.text = text
    }
}
