/*
 * Compact stream version of the collection card, built from the thumbnail, title and link cell
 * holders over one inflated itemView, so each cell finds its views in this layout. setItem feeds
 * the cells through setCover, setTitle and setLink rather than through their own setItem methods,
 * which take a DiscoverSingleResource. The title's more icon is hidden, and tapping the whole card
 * reports onItemClick with the stored collection.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.util.ViewUtil

class CollectionStreamCardViewHolder private constructor(itemView: View,
                                                 private val clickListener: OnSingleResourceCardClickListener?):
        RecyclerView.ViewHolder(itemView),ICollectionCardViewHolder {

    companion object {
        fun create(parent: ViewGroup, clickListener: OnSingleResourceCardClickListener?) =
                CollectionStreamCardViewHolder(ViewUtil.inflateView(
                        R.layout.discover2_card_stream_collection, parent), clickListener)
    }

    /**
     * Built without a listener, so the cover gets no click handler of its own.
     */
    private val mThumbnailViewHolder = CellThumbnailViewHolder(itemView)
    private val mTitleViewHolder = CellTitleViewHolder(itemView, clickListener)
    private val mLinkViewHolder = CellLinkViewHolder(itemView)

    private var mDiscoverCollection: DiscoverCollection? = null

    init {
        //remove more icon
        mTitleViewHolder.setMoreBtnVisible(false)

        itemView.setOnClickListener {
            mDiscoverCollection?.let {
                clickListener?.onItemClick(it)
            }
        }
    }

    override fun setItem(collection: DiscoverCollection?) {
        mDiscoverCollection = collection

        // A null collection leaves the cells as they were.
        collection?.let {
            mThumbnailViewHolder.setCover(it.thumbnailUrl)
            mTitleViewHolder.setTitle(it.title)
            mLinkViewHolder.setLink(it.link.linkUrl)
        }
    }

    override fun setActionBtnVisible(isVisible: Boolean) {
        if (isVisible) {
            mThumbnailViewHolder.setActionBtn(R.drawable.svg_ic_rocket_white, R.string.view_collection)
        } else {
            mThumbnailViewHolder.setActionBtnVisibility(false)
        }
    }
}
