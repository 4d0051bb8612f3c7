/*
 * Chooses a card type for each Discover resource and builds and binds the matching row holder.
 * getItemViewType marks only resources whose source is "SPOTLIGHT" as video cards.
 * onCreateItemViewHolder turns that type into a VideoViewHolder and every other type into an
 * UnknownTypeViewHolder. onBindItemViewHolder then fills only the video cards.
 */
package com.edmodo.app.page.discover.video

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.discover.BaseCategoryAdapter
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener

@Deprecated("If Discover v2 is available, this can be deleted")
class VideoCategoryAdapter(listener: DiscoverResourceViewHolderListener?) : BaseCategoryAdapter<DiscoverSingleResource>(listener) {
    /**
     * A null resource, or any other source, gives TYPE_UNKNOW. The match is exact and
     * case-sensitive, so "spotlight" counts as unknown.
     */
    override fun getItemViewType(position: Int, video: DiscoverSingleResource?): Int {
        return if (video?.source == "SPOTLIGHT") {
            TYPE_SPOTLIGHT
        } else TYPE_UNKNOW
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = when (viewType) {
            TYPE_SPOTLIGHT -> {
                val jumboCardViewHolder = VideoViewHolder.create(parent, mViewHolderListener)
                val itemView = jumboCardViewHolder.itemView
                // The width factor 0.8f goes to the base class helper before the holder is
                // returned.
                setItemViewWidth(itemView, 0.8f)
                jumboCardViewHolder
            }
            else -> UnknownTypeViewHolder(parent)
        }
        return viewHolder
    }

    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val video = getItem(position)
        // Only video cards get data. UnknownTypeViewHolder rows are never bound.
        if (viewHolder is VideoViewHolder) {
            viewHolder.setItem(video)
        }
    }

    companion object {
        /**
         * The two codes must stay distinct so RecyclerView never reuses a holder of one kind for
         * the other.
         */
        private const val TYPE_SPOTLIGHT = 2002
        private const val TYPE_UNKNOW = 2405
    }
}
