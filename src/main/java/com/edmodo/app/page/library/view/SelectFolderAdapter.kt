/*
 * Shows library items for folder selection, always creating a SelectFolderItemViewHolder that
 * shares the one listener. Binding passes each non-null item to the holder, which works out the
 * navigate or select behaviour.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.SelectLibraryItemBinding
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class SelectFolderAdapter(
    private val mLibraryItemListener: SelectFolderItemViewHolder.LibraryItemViewHolderListener?
) : BaseRecyclerAdapter<EdmodoLibraryItem>() {

    override fun onCreateItemViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = SelectFolderItemViewHolder(
            SelectLibraryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            mLibraryItemListener
    )

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions without an item are not bound.
        getItem(position)?.apply {
            (holder as SelectFolderItemViewHolder).init(this)
        }
    }
}
