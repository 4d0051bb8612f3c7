/*
 * Shows a list of Edmodo library items as selectable rows, each inflated from
 * SelectLibraryItemBinding and filled by the Edmodo overload of SelectLibraryItemViewHolder.init.
 * The listener and single-select flag are passed unchanged to every holder.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.SelectLibraryItemBinding
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class SelectMyLibraryItemsAdapter(
    private val mLibraryItemListener: SelectLibraryItemViewHolder.LibraryItemViewHolderListener?,
    private val isSingleSelect: Boolean = false
) : BaseRecyclerAdapter<EdmodoLibraryItem>() {
    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val binding = SelectLibraryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SelectLibraryItemViewHolder(binding, mLibraryItemListener, isSingleSelect)
    }

    /**
     * A null item at the position leaves the row unbound. The cast relies on every holder coming
     * from onCreateItemViewHolder.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            (holder as SelectLibraryItemViewHolder).init(item)
        }
    }
}
