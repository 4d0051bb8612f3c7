/*
 * Binds one discover resource to a video card: thumbnail, title and creation-time cells each fill
 * their own part of the same inflated item view. The holder is built only through create, which
 * inflates the video card layout and hands the optional click listener to both the card and the
 * title cell. setItem stores the resource first, so a later tap on the card reports whichever
 * resource was bound last.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.ViewUtil

class VideoCardViewHolder private constructor(itemView: View, private val mOnSingleResourceCardClickListener: OnSingleResourceCardClickListener?) : RecyclerView.ViewHolder(itemView),
        ISingleResourceCardViewHolder {

    private var mThumbnailViewHolder: CellThumbnailViewHolder? = null

    private var mTitleViewHolder: CellTitleViewHolder? = null

    private var mCreateTimeViewHolder: CellCreateTimeViewHolder? = null

    private var mSingleResource: DiscoverSingleResource? = null

    init {
        initView(itemView)
    }

    private fun initView(itemView: View) {
        mThumbnailViewHolder = CellThumbnailViewHolder(itemView)
        mTitleViewHolder = CellTitleViewHolder(itemView, mOnSingleResourceCardClickListener)
        mCreateTimeViewHolder = CellCreateTimeViewHolder(itemView)

        // The stored resource is read at tap time, so a recycled holder reports its current item;
        // a tap does nothing while no resource is bound or no listener was given.
        itemView.setOnClickListener {
            mSingleResource?.also { singleResource ->
                mOnSingleResourceCardClickListener?.onItemClick(singleResource)
            }
        }
    }

    private fun checkListener(): Boolean {
        return mOnSingleResourceCardClickListener != null && mSingleResource != null
    }

    override fun setItem(singleResource: DiscoverSingleResource?) {
        mSingleResource = singleResource
        // A null resource clears the stored item, which stops taps from firing, but the cells keep
        // whatever they showed before.
        singleResource ?: return
        mThumbnailViewHolder?.setItem(singleResource.thumbnailUrl)
        mTitleViewHolder?.setItem(singleResource)
        // The creation-time cell always receives null here, whatever the resource holds.
        mCreateTimeViewHolder?.setItem(null)
    }

    override fun setMoreBtnVisible(isVisible: Boolean) {
        mTitleViewHolder?.setMoreBtnVisible(isVisible)
    }

    override fun setCardBackground(drawableResId: Int) {
        itemView.setBackgroundResource(drawableResId)
    }

    override fun setActionBtnVisible(isVisible: Boolean) {

    }

    companion object {
        fun create(parent: ViewGroup, clickListener : OnSingleResourceCardClickListener?): VideoCardViewHolder {
            return VideoCardViewHolder(ViewUtil.inflateView(R.layout.discover2_card_video, parent), clickListener)
        }
    }

}
