/*
 * Binds one filter row: the filter's name goes into a text view, and the checked state lives in a
 * radio button that the Checkable methods read and write directly.
 */
package com.edmodo.app.page.search.filter.view

import android.widget.Checkable

import com.edmodo.androidlibrary.databinding.SearchFilterChildItemViewBinding
import com.edmodo.app.page.common.view.EdmodoViewHoldable
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.library.ui.adapter.BaseViewHolder

class StaticSearchFilterChildViewHolder(private val binding: SearchFilterChildItemViewBinding)
    : BaseViewHolder(binding), EdmodoViewHoldable<SearchFilter?>, Checkable {
    override fun getBinding(): SearchFilterChildItemViewBinding = binding

    override fun setData(data: SearchFilter?) {
        // A null filter shows an empty name.
        binding.filterName.text = data?.filterName ?: ""
    }

    override fun setChecked(checked: Boolean) {
        binding.radio.isChecked = checked
    }

    override fun isChecked(): Boolean {
        return binding.radio.isChecked
    }

    override fun toggle() {
        binding.radio.toggle()
    }
}
