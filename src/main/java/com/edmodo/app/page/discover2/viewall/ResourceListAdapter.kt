/*
 * Adapter for the vertical resource list, built on the shared section card adapter with this
 * list's card click listener.
 */
package com.edmodo.app.page.discover2.viewall

import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover2.card.CardWidthHelper
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.discover2.card.SectionCardAdapter

class ResourceListAdapter(
        clickListener: OnSingleResourceCardClickListener
) : SectionCardAdapter<DiscoverSingleResource>(- 1, clickListener) {
    /**
     * Sets every view holder's item view to the vertical card width.
     */
    override fun checkViewHolderSize(holder: RecyclerView.ViewHolder) {
        CardWidthHelper.setVerticalCardWidth(holder.itemView)
    }
}
