/*
 * Holds the binding for the no-results suggestion header. It has no setters, so all of its content
 * comes from the layout.
 */
package com.edmodo.app.page.search.view

import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class SearchResultNormalViewHolder(private val binding: SearchHeaderNoResultsSugestionBinding)
    : BaseViewHolder(binding) {

    override fun getBinding(): SearchHeaderNoResultsSugestionBinding {
        return binding
    }
}
