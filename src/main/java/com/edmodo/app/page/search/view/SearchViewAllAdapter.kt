/*
 * Footer list of links to other search result pages. Each SearchPageTitle item becomes one row,
 * and every row sends its clicks to the shared page selector passed in here.
 */
package com.edmodo.app.page.search.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.SearchFooterViewOtherResultItemBinding
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class SearchViewAllAdapter(private val mSelector: IFragmentControl?) :
        BaseRecyclerAdapter<SearchPageTitle>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding comes from calling the generated static inflate(LayoutInflater, ViewGroup,
        // boolean) through reflection. attachToParent is false because RecyclerView attaches the
        // row itself.
        return SearchViewAllItemHolder((SearchFooterViewOtherResultItemBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as SearchFooterViewOtherResultItemBinding),mSelector)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row receives the target page and the title's resource id, which setData uses as a
        // plurals resource.
        val searchPageTitle = list[position] ?: return
        (holder as SearchViewAllItemHolder).setData(searchPageTitle.page, searchPageTitle.title)
    }
}
