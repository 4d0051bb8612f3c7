/*
 * Full collection card showing title, feedback count, short description and cover, inflated by
 * create from its own layout. init wires three click targets once: the more icon calls
 * onMoreClick, while the View Collection button and the whole card both go through onClickItem to
 * onItemClick. Every click reads mCollection at the moment it fires, so it reports whatever
 * setItem last stored. The card also fills the ICollectionCardViewHolder role, in which
 * setActionBtnVisible does nothing.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.page.discover.collection.CollectionFindUsefulCountView
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.util.ImageUtil

class CollectionCardViewHolder private constructor(itemView: View,
                                private val mOnSingleResourceCardClickListener: OnSingleResourceCardClickListener?) :
        RecyclerView.ViewHolder(itemView), ICollectionCardViewHolder {

    /**
     * The constructor is private; create inflates R.layout.discover2_card_collection into parent
     * and attaches the listener.
     */
    companion object {
        fun create(parent: ViewGroup, clickListener: OnSingleResourceCardClickListener?) =
                CollectionCardViewHolder(ViewUtil.inflateView(
                        R.layout.discover2_card_collection, parent), clickListener)
    }

    private val mTvTitle = itemView.findViewById<TextView?>(R.id.tvTitle)
    private val mFindUsefulCountView =
            itemView.findViewById<CollectionFindUsefulCountView?>(R.id.findUsefulCountView)
    private val mTvDescription = itemView.findViewById<TextView?>(R.id.tvDescription)
    private val mIvCover = itemView.findViewById<ImageView?>(R.id.ivCover)

    private var mCollection: DiscoverCollection? = null

    init {
        // Unlike the fields, these two are used without ?., so the layout must contain ivMore and
        // btnViewCollection.
        val ivMore = itemView.findViewById<ImageView>(R.id.ivMore)
        val btnViewCollection = itemView.findViewById<Button>(R.id.btnViewCollection)

        // The color is fixed, so it is applied once per holder instead of on every setItem.
        mFindUsefulCountView?.setFindUsefulCountTextViewColor(R.color.gray32)

        ivMore.setOnClickListener {
            mCollection?.let {
                mOnSingleResourceCardClickListener?.onMoreClick(it)
            }
        }

        btnViewCollection.setOnClickListener {
            onClickItem()
        }

        itemView.setOnClickListener {
            onClickItem()
        }
    }

    private fun onClickItem() {
        mCollection?.let {
            mOnSingleResourceCardClickListener?.onItemClick(it)
        }
    }

    override fun setItem(collection: DiscoverCollection?) {
        mCollection = collection
        // A null collection clears the click target but leaves the previous texts and cover on
        // screen.
        if (mCollection == null) {
            return
        }

        collection?.let {
            mTvTitle?.text = collection.title
            mFindUsefulCountView?.showFeedbackUser(it.feedback)
            mTvDescription?.text = collection.shortDescription

            mIvCover?.let {ivCover ->
                ImageUtil.loadTopCornerImage(ivCover.context, collection.thumbnailUrl,
                        R.drawable.default_image_corner_preview_gray, ivCover)
            }
        }
    }

    override fun setActionBtnVisible(isVisible: Boolean) {
        //already has a "View Collection" btn in collection card, do not display at here
    }
}
