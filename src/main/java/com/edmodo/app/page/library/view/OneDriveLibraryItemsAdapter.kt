/*
 * Lists OneDrive library items, using one row holder for every position and ignoring viewType. The
 * callback goes to BaseRecyclerAdapter, and binding passes only the item, with no position or list
 * size.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.LibraryItemNewBinding
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class OneDriveLibraryItemsAdapter(
    callback: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
    private val mListener: NewLibraryItemViewHolder.LibraryItemViewHolderListener
) : BaseRecyclerAdapter<OneDriveLibraryItem>(callback) {

    override fun onCreateItemViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = NewLibraryItemViewHolder(
            LibraryItemNewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            mListener
    )

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position without an item leaves the recycled holder as it was.
        getItem(position)?.apply {
            (holder as NewLibraryItemViewHolder).init(this)
        }
    }
}
