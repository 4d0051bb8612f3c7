/*
 * Footer row that offers to show the results of another search page and is labelled with that
 * page's result count. setData stores the page, and a tap on either the text or the arrow later
 * opens it through the selector.
 */
package com.edmodo.app.page.search.view

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewOtherResultItemBinding
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getQuantityString
import com.edmodo.library.ui.adapter.getString

class SearchViewAllItemHolder(private val binding: SearchFooterViewOtherResultItemBinding,
                              private val selector: IFragmentControl?) : BaseViewHolder(binding) {

    /**
     * This stays null until a setData call with a non-zero resource id, so a tap before then
     * passes null to selectPage.
     */
    private var mPage: SearchPages? = null

    init {
        binding.tvViewOtherResult.setOnClickListener { selector?.selectPage(mPage) }
        binding.ivArrow.setOnClickListener { selector?.selectPage(mPage) }
    }

    override fun getBinding(): SearchFooterViewOtherResultItemBinding {
        return binding
    }

    fun setData(pageId: SearchPages?, resourceId: Int) {
        // A zero resource id leaves both the text and the stored page unchanged.
        if (resourceId == 0) return
        val resultClass = SearchPages.getResultClass(pageId)
        var resultNumber = 0
        if (resultClass != null) {
            val dataPresenter = selector?.dataPresenter
            // The count is the second value of the presenter's result data. It stays 0 if there is
            // no result class, no presenter or no count. For a count of 5, the plurals entry for 5
            // fills the footer string.
            if (dataPresenter != null && dataPresenter.getResultData(resultClass)?.second != null) {
                resultNumber = dataPresenter.getResultData(resultClass)?.second ?: 0
            }
        }
        binding.tvViewOtherResult.text = getString(R.string.search_footer_view_other_result,
                getQuantityString(resourceId, resultNumber, resultNumber))
        mPage = pageId
    }
}
