/*
 * Supplies the rows of the collection detail list: a collection header, a reaction footer, and
 * discover home sections in between, each bound by its own view holder. The view type decides
 * which holder is built, and binding then branches on the holder's class, casting the row item to
 * the model that holder expects.
 */
package com.edmodo.app.page.discover2.detail.collection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.page.discover2.SectionViewHolder
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class CollectionDetailListAdapter(
    private val mSectionHeaderListener: SectionViewHolder.OnClickSectionHeaderListener,
    private val mCardClickListener: OnSingleResourceCardClickListener
) : BaseRecyclerAdapter<DiscoverHome>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_COLLECTION -> {
                CollectionDetailViewHolder.create(parent)
            }
            FOOTER_REACTION -> {
                CollectionReactionViewHolder.create(parent)
            }
            else -> {
                // Every view type other than the header and footer constants gets a section
                // holder, wired to the section header listener and card listener given to the
                // adapter.
                SectionViewHolder.create(parent, -1, mSectionHeaderListener, mCardClickListener)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionViewHolder -> {
                // The safe cast yields null when the item at this position is not of the expected
                // type, and the holder then receives null rather than throwing.
                holder.setItem(getRealItem(position) as? DiscoverHome)
            }
            is CollectionDetailViewHolder -> {
                holder.setItem(getRealItem(position) as? DiscoverCollection)
            }
            is CollectionReactionViewHolder -> {
                holder.setItem(getRealItem(position) as? DiscoverCollection)
            }
        }
    }

    companion object {

        const val HEADER_COLLECTION = 2002

        const val FOOTER_REACTION = 2101
    }

}
