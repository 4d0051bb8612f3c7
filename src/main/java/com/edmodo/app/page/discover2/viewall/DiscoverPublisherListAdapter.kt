/*
 * Uses the shared section-card adapter for a vertical list of publisher cards, passing -1 and the
 * click listener to SectionCardAdapter. Every holder it checks is sized as a vertical card.
 */
package com.edmodo.app.page.discover2.viewall

import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.edmodo.app.page.discover2.card.CardWidthHelper
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.discover2.card.SectionCardAdapter

class DiscoverPublisherListAdapter(clickListener: OnSingleResourceCardClickListener)
    : SectionCardAdapter<DiscoverPublisher>(-1, clickListener) {

    override fun checkViewHolderSize(holder: RecyclerView.ViewHolder) {
        // Applied to each holder passed in, so every card in this list gets the vertical-card
        // width.
        CardWidthHelper.setVerticalCardWidth(holder.itemView)
    }

}
