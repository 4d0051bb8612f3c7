/*
 * Supplies collection cards to a category row: each created view holder is a CollectionViewHolder
 * wired to the base adapter's listener, and each bind hands the item at that position to it.
 */
package com.edmodo.app.page.discover.collection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.page.discover.BaseCategoryAdapter
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener

@Deprecated("If Discover v2 is available, this can be deleted")
class CollectionCategoryAdapter<T : DiscoverCollection?>(
    listener: DiscoverResourceViewHolderListener?
) : BaseCategoryAdapter<T?>(listener) {

    /**
     * The width factor is picked when the holder is created, not when it is bound, so it reflects
     * the list size at that moment and is not updated for a recycled holder if the list later
     * grows or shrinks.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: CollectionViewHolder = CollectionViewHolder.create(parent, mViewHolderListener)
        val itemView = viewHolder.itemView
        // Leave part of the next card visible when there is more than one item
        setItemViewWidth(itemView, if (getListSize() > 1) 0.9f else 1.0f)
        return viewHolder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound; a null item still reaches setItem, which
        // returns without touching the card.
        val item: DiscoverCollection? = getItem(position) as DiscoverCollection?
        if (holder is CollectionViewHolder) {
            holder.setItem(item)
        }
    }
}
