/*
 * Header row that shows the result count text and an optional link to open filters, which runs the
 * click listener passed in.
 */
package com.edmodo.app.page.search.view

import android.view.View
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class SearchResultCountViewHolder(
        private val binding: SearchHeaderResultCountBinding, listener: View.OnClickListener?)
    : BaseViewHolder(binding) {

    override fun getBinding(): SearchHeaderResultCountBinding {
        return binding
    }

    init {
        binding.tvOpenFilters.setOnClickListener(listener)
        // The filter link starts hidden, so the owner must call showFilter(true) to reveal it.
        showFilter(false)
    }

    fun showFilter(show: Boolean) {
        binding.tvOpenFilters.visibility = when (show) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun setText(text: String?) {
        binding.tvResultCount.text = text
    }
}
