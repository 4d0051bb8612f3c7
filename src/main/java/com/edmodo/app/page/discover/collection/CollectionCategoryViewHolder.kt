/*
 * Builds one discover home row for a category of collections: it inflates the shared base layout,
 * supplies a CollectionCategoryAdapter for the row, and fills that adapter with the category's
 * collections whenever a body is set. Instances are made only through create, which requires a
 * non-null listener.
 */
package com.edmodo.app.page.discover.collection

import android.view.View
import android.view.ViewGroup
import com.edmodo.app.model.datastructure.discover.DiscoverCategory
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover.HomeBaseViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

@Deprecated("If Discover v2 is available, this can be deleted")
class CollectionCategoryViewHolder private constructor(
    itemView: View,
    listener: DiscoverResourceViewHolderListener
) : HomeBaseViewHolder<DiscoverCollection>(itemView, listener) {

    @Suppress("UNCHECKED_CAST")
    override fun getAdapter(): BaseRecyclerAdapter<DiscoverCollection> {
        // The adapter is declared with nullable items, so it is cast to the non-null item type the
        // base holder expects; generic erasure makes the cast unchecked.
        return CollectionCategoryAdapter<DiscoverCollection>(mViewHolderListener) as BaseRecyclerAdapter<DiscoverCollection>
    }

    override fun setBody(discoverCategory: DiscoverCategory?) {
        // Does nothing while the adapter is unset; a null category passes null to setList.
        mAdapter?.setList(discoverCategory?.collections)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: DiscoverResourceViewHolderListener
        ): CollectionCategoryViewHolder {
            return CollectionCategoryViewHolder(
                ViewUtil.inflateView(HomeBaseViewHolder.LAYOUT_ID, parent),
                listener
            )
        }
    }
}
