/*
 * Displays one collection card and routes its taps to the listener. Click handlers are attached
 * once at construction and read the current item from mDiscoverCollection, which setItem replaces
 * on each bind, so a recycled holder acts on the collection it was last bound to. Both the whole
 * card and the action text open the collection.
 */
package com.edmodo.app.page.discover.collection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.util.ImageUtil

@Deprecated("If Discover v2 is available, this can be deleted")
class CollectionViewHolder private constructor(
    itemView: View,
    private val mViewHolderListener: DiscoverResourceViewHolderListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every view is looked up as nullable, so a layout lacking any of these ids leaves that part
     * blank instead of failing.
     */
    private val mIvCover: ImageView?
    private val mTvName: TextView?
    private val mTvLabel: TextView?
    private val mFindUsefulCountView: CollectionFindUsefulCountView?
    private val mTvDescription: TextView?
    private val mTvViewCollection: TextView?
    private val mIvShare: ImageView?
    private var mDiscoverCollection: DiscoverCollection? = null

    init {
        mIvCover = itemView.findViewById(R.id.ivCover)
        mTvName = itemView.findViewById(R.id.tvName)
        mTvLabel = itemView.findViewById(R.id.tvLabel)
        mFindUsefulCountView = itemView.findViewById(R.id.findUsefulCountView)
        mTvDescription = itemView.findViewById(R.id.tvDescription)
        mTvViewCollection = itemView.findViewById(R.id.ptbAction)
        mIvShare = itemView.findViewById(R.id.ivShare)

        itemView.setOnClickListener { onViewCollectionClick() }
        mTvViewCollection?.setText(R.string.view_collection)
        mTvViewCollection?.setOnClickListener { onViewCollectionClick() }
        // Share does nothing until an item has been bound; after that it notifies the listener and
        // sends a tracking event with the collection id.
        mIvShare?.setOnClickListener {
            mDiscoverCollection?.let {
                mViewHolderListener?.onShareClick(it)
                TrackDiscover.CollectionShareBtnEvent().send(it.id)
            }
        }
    }

    /**
     * Unlike share, this call goes through even before any item is bound, so the listener can
     * receive null.
     */
    private fun onViewCollectionClick() {
        mViewHolderListener?.onViewCollectionClick(mDiscoverCollection)
    }

    fun setItem(discoverCollection: DiscoverCollection?) {
        // A null item returns early, keeping the previously bound collection for clicks and
        // leaving every displayed field unchanged.
        discoverCollection ?: return
        mDiscoverCollection = discoverCollection
        mIvCover?.let {
            ImageUtil.loadTopCornerImage(
                it.context,
                discoverCollection.imageUrl,
                R.drawable.default_image_top_corner_preview_gray,
                mIvCover
            )
        }
        mTvName?.text = discoverCollection.name
        mTvLabel?.text = discoverCollection.label
        mFindUsefulCountView?.showFeedbackUser(discoverCollection.feedback)
        mTvDescription?.text = discoverCollection.shortDescription
    }

    companion object {

        fun create(
            parent: ViewGroup,
            listener: DiscoverResourceViewHolderListener?
        ): CollectionViewHolder {
            return CollectionViewHolder(
                ViewUtil.inflateView(R.layout.list_item_discover_collection, parent),
                listener
            )
        }
    }
}
