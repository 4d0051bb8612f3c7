/*
 * Shows a quiz card for a single discover resource, built from small cell holders that all work
 * over one item view. The cells are a thumbnail image cell, a fallback default-thumbnail cell, and
 * a title cell. setItem stores the resource and decides which thumbnail cell receives data. A tap
 * anywhere on the card forwards the stored resource to onItemClick. The class is open so that
 * subclasses can add cells and extend setItem. create inflates the quiz layout for a parent.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.Check
import com.edmodo.app.util.ViewUtil

open class QuizCardViewHolder(itemView: View,
                         private val mOnSingleResourceCardClickListener: OnSingleResourceCardClickListener?)
    : RecyclerView.ViewHolder(itemView), ISingleResourceCardViewHolder {

    private var mThumbnailViewHolder: CellThumbnailViewHolder? = null
    private var mDefaultThumbnailViewHolder: CellDefaultThumbnailViewHolder? = null
    private var mTitleViewHolder: CellTitleViewHolder? = null
    private var mSingleResource: DiscoverSingleResource? = null

    init {
        initView(itemView)
    }

    private fun initView(itemView: View) {
        mThumbnailViewHolder = CellThumbnailViewHolder(itemView)
        mDefaultThumbnailViewHolder = CellDefaultThumbnailViewHolder(itemView)
        // The title cell is the only cell that is handed the click listener.
        mTitleViewHolder = CellTitleViewHolder(itemView, mOnSingleResourceCardClickListener)

        itemView.setOnClickListener {
            // The whole cell is the space for interacting
            if (checkListener()) {
                // Re-reads the field into a local, so a smart-cast non-null value reaches the
                // listener even though checkListener already tested it.
                val singleResource = mSingleResource ?: return@setOnClickListener
                mOnSingleResourceCardClickListener?.onItemClick(singleResource)
            }
        }
    }

    private fun checkListener(): Boolean {
        // True only when a listener exists and a resource is currently bound.
        return mOnSingleResourceCardClickListener != null && mSingleResource != null
    }

    override fun setItem(singleResource: DiscoverSingleResource?) {
        // Stored before the null check, so a null bind turns off card clicks and leaves every cell
        // untouched.
        mSingleResource = singleResource
        if (singleResource == null) {
            return
        }

        // Exactly one thumbnail cell gets the data and the other gets null. For example, a
        // resource with a thumbnail URL sends that URL to the image cell. A null or empty URL
        // instead passes the whole resource to the default cell.
        if (!Check.isNullOrEmpty(singleResource.thumbnailUrl)) {
            mThumbnailViewHolder?.setItem(singleResource.thumbnailUrl)
            mDefaultThumbnailViewHolder?.setItem(null)
        } else {
            mThumbnailViewHolder?.setItem(null)
            mDefaultThumbnailViewHolder?.setItem(singleResource)
        }

        mTitleViewHolder?.setItem(singleResource)
    }

    override fun setActionBtnVisible(isVisible: Boolean) {
        // Sets the thumbnail's action button to the rocket icon with the open label, or hides it.
        if (isVisible) {
            mThumbnailViewHolder?.setActionBtn(R.drawable.svg_ic_rocket_white, R.string.open)
        } else {
            mThumbnailViewHolder?.setActionBtnVisibility(false)
        }
    }

    override fun setMoreBtnVisible(isVisible: Boolean) {
        mTitleViewHolder?.setMoreBtnVisible(isVisible)
    }

    override fun setCardBackground(@DrawableRes drawableResId: Int) {
        itemView.setBackgroundResource(drawableResId)
    }

    companion object {
        fun create(parent: ViewGroup, clickListener: OnSingleResourceCardClickListener?): QuizCardViewHolder {
            // Inflates discover2_card_quiz into the parent and wraps it in a holder that uses the
            // given listener.
            val itemView = ViewUtil.inflateView(R.layout.discover2_card_quiz, parent)
            return QuizCardViewHolder(itemView, clickListener)
        }
    }
}
