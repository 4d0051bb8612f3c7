/*
 * Feeds search results into a RecyclerView. A result-count header is always present, a no-result
 * footer can be shown, and every other view type becomes a resource row. The count header's text
 * depends on the total and on whether a filter or search is active, and both values are stored
 * before the header is rebound. Filter, save and open events go to one OnPackageResourceListener,
 * which may be null.
 */
package com.edmodo.app.page.discover.resource.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchResourceItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.search.view.SearchResultCountViewHolder
import com.edmodo.app.page.search.view.SearchResultNormalViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PackageResourceSearchAdapter(
    private val mPackageResourceListener: OnPackageResourceListener?
) :
    BaseRecyclerAdapter<DiscoverSingleResource>() {

    private var mTotalCount = 0
    private var mHasFilterOrSearch = false

    /**
     * The count header is added at construction, so it exists before any results arrive.
     */
    init { addHeaderItemDirectly(TYPE_RESULT_COUNT, null) }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_RESULT_COUNT ->
                SearchResultCountViewHolder(
                    SearchHeaderResultCountBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false),
                    View.OnClickListener { v -> mPackageResourceListener?.onFilterClick(v) }
                )
            TYPE_NO_RESULT ->
                SearchResultNormalViewHolder(SearchHeaderNoResultsSugestionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false))
            else -> PackageResourceSearchResultViewHolder(
                SearchResourceItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false),
                    mPackageResourceListener)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            TYPE_RESULT_COUNT -> {
                (holder as? SearchResultCountViewHolder)?.setText(when(mHasFilterOrSearch){
                    true-> Edmodo.getQuantityString(R.plurals.search_total_count, mTotalCount, mTotalCount)
                    else->Edmodo.getQuantityString(R.plurals.search_title_resource, mTotalCount, mTotalCount)
                })
                (holder as? SearchResultCountViewHolder)?.showFilter(true)
            }
            // The no-result view has nothing to bind.
            TYPE_NO_RESULT -> return
            else -> (getItem(position)?: return).let {
                (holder as? PackageResourceSearchResultViewHolder)?.setData(it)
            }
        }
    }

    /**
     * Stores the values that the count header reads on its next bind.
     */
    fun updateCountResultItem(totalCount: Int, hasFilterOrSearch: Boolean) {
        mTotalCount = totalCount
        mHasFilterOrSearch = hasFilterOrSearch
        notifyItemChanged(0)
    }

    fun showNoResultView() {
        addFooterItemDirectly(TYPE_NO_RESULT, null)
        clear()
    }

    fun hideNoResultView() { removeFooterItemDirectly(TYPE_NO_RESULT) }

    interface OnPackageResourceListener {
        fun onFilterClick(view: View)
        fun onSaveResourceToLibrary(resource: DiscoverSingleResource?)
        fun onResourceClick(resource: DiscoverSingleResource?)
    }

    companion object {
        const val TYPE_RESULT_COUNT = 2002
        const val TYPE_NO_RESULT = 2003
    }
}
