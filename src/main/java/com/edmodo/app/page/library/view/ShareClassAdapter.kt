/*
 * Shows group memberships as rows built from ShareClassItemBinding, each backed by a
 * ShareClassViewHolder that shares the one listener passed in. Binding forwards the item at each
 * position, which may be null, and the holder handles the null case.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.ShareClassItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class ShareClassAdapter(val listener: ShareClassViewHolder.GroupSelectStateChangeListener)
    : BaseRecyclerAdapter<GroupMembership>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareClassViewHolder(
                ShareClassItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false),
                listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is skipped without binding.
        if (holder is ShareClassViewHolder) {
            holder.bind(getItem(position))
        }
    }
}
