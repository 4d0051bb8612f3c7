/*
 * Shows group search results as a single row type. Every position inflates a search item binding
 * into GroupSearchViewHolder, and binding passes that position's item to setData. The cast on bind
 * holds because onCreateItemViewHolder creates no other holder type.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ClassesSearchItemBinding
import com.edmodo.app.model.datastructure.search.GroupSearchResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GroupSearchAdapter : BaseRecyclerAdapter<GroupSearchResult>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ClassesSearchItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return GroupSearchViewHolder(binding)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GroupSearchViewHolder).setData(getItem(position))
    }
}
