/*
 * Lists Google Drive library items for selection. Every row is a SelectLibraryItemViewHolder that
 * gets the shared listener and the isSingleSelect flag, which is fixed when the adapter is built.
 * Binding gives each holder its non-null item.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.SelectLibraryItemBinding
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class SelectGoogleDriveItemsAdapter(
    private val mLibraryItemListener: SelectLibraryItemViewHolder.LibraryItemViewHolderListener?,
    private val isSingleSelect: Boolean = false
) : BaseRecyclerAdapter<GoogleDriveLibraryItem>() {

    /**
     * viewType is ignored, so all rows share this holder type and the same selection mode.
     */
    override fun onCreateItemViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = SelectLibraryItemViewHolder(
            SelectLibraryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            mLibraryItemListener,
            isSingleSelect
    )

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions without an item are skipped and keep whatever was bound to the holder before.
        getItem(position)?.apply {
            (holder as SelectLibraryItemViewHolder).init(this)
        }
    }
}
