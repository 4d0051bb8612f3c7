/*
 * Uses a DiscoverStreamCardAdapter as a one-item factory, so a discover card view can be created
 * and bound without a RecyclerView. getViewHolder loads the card as the adapter's only item and
 * creates a holder for that item's view type. onBindViewHolder must come after it and binds
 * position 0 of that same list.
 */
package com.edmodo.app.page.stream.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.page.discover2.card.DiscoverStreamCardAdapter
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener

/**
 * Create discover card view holder by the adapter's view type for that card data, and support
 * bind card view directly.
 */
class DiscoverStreamCardViewHolderWrapper(clickListener: OnSingleResourceCardClickListener?) {

    private val mDiscoverStreamCardAdapter: DiscoverStreamCardAdapter =
        DiscoverStreamCardAdapter(clickListener)

    fun getViewHolder(
            parent: ViewGroup,
            discoverCard: IDiscoverCard?
    ): RecyclerView.ViewHolder {
        // Replaces the whole list on each call, so binding uses the last card given here. A null
        // card still makes a one-item list.
        mDiscoverStreamCardAdapter.setList(listOf(discoverCard))
        val viewType = mDiscoverStreamCardAdapter.getItemViewType(0)
        return mDiscoverStreamCardAdapter.onCreateViewHolder(parent, viewType)
    }

    fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (mDiscoverStreamCardAdapter.itemCount > 0) {
            mDiscoverStreamCardAdapter.onBindViewHolder(viewHolder, 0)
        }
    }
}
