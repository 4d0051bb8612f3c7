/*
 * Displays GoogleDriveLibraryItem entries in a RecyclerView through BaseRecyclerAdapter, which
 * supplies items by position and takes the general adapter callback. Every row is a
 * NewLibraryItemViewHolder inflated from LibraryItemNewBinding, and all rows share one mListener.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.LibraryItemNewBinding
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GoogleDriveLibraryItemsAdapter(
    callback: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
    private val mListener: NewLibraryItemViewHolder.LibraryItemViewHolderListener
) : BaseRecyclerAdapter<GoogleDriveLibraryItem>(callback) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LibraryItemNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewLibraryItemViewHolder(binding, mListener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            // The cast relies on onCreateItemViewHolder always returning NewLibraryItemViewHolder,
            // and a position whose item is null is left unbound.
            val itemViewHolder = holder as NewLibraryItemViewHolder
            itemViewHolder.init(it)
        }
    }
}
