/*
 * Turns a list of OneDriveLibraryItem records into selectable rows, each inflated from
 * SelectLibraryItemBinding and driven by a SelectLibraryItemViewHolder. Every holder it creates
 * gets the same listener and single-select flag given at construction. Binding passes each row's
 * item to that holder's init.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.SelectLibraryItemBinding
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * If isSingleSelect is omitted it is false, and every holder is built with that value.
 */
class SelectOneDriveItemsAdapter(private val mLibraryItemListener: SelectLibraryItemViewHolder.LibraryItemViewHolderListener?,
                                 private val isSingleSelect: Boolean = false) : BaseRecyclerAdapter<OneDriveLibraryItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectLibraryItemViewHolder(
                SelectLibraryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                mLibraryItemListener,
                isSingleSelect)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position with no item leaves the holder unbound, so a recycled row keeps its earlier
        // content.
        val oneDriveLibraryItem = getItem(position) ?: return

        (holder as SelectLibraryItemViewHolder).init(oneDriveLibraryItem)
    }
}
