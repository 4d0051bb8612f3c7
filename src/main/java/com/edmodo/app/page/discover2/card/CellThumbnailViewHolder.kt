/*
 * Binds a card's cover image and its action button. setItem records the URL that gates cover
 * clicks, sets the cover's visibility and then loads the image through setCover. Calling setCover
 * alone loads the image but does not enable clicks. setActionBtn fills and shows the button, and
 * setActionBtnVisibility toggles it.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.ImageUtil

class CellThumbnailViewHolder @JvmOverloads constructor(
        itemView: View,
        private val onThumbnailClickListener: OnCellThumbnailClickListener? = null) :
        RecyclerView.ViewHolder(itemView) {

    private val mIvCover = itemView.findViewById<ImageView?>(R.id.ivCover)
    private val mTvAction = itemView.findViewById<TextView?>(R.id.tvAction)

    private var mThumbnailUrl: String? = null

    init {
        if (onThumbnailClickListener != null) {
            mIvCover?.setOnClickListener {
                // Reads the URL at click time, so a cover bound with a null URL ignores clicks.
                if (mThumbnailUrl != null) {
                    onThumbnailClickListener.onThumbnailClick()
                }
            }
        }
    }

    fun setItem(thumbnailUrl: String?) {
        mThumbnailUrl = thumbnailUrl
        if (thumbnailUrl == null) {
            mIvCover?.visibility = View.GONE
            return
        }

        mIvCover?.visibility = View.VISIBLE
        setCover(thumbnailUrl)
    }

    fun setCover(url: String?) {
        mIvCover?.let {
            ImageUtil.loadTopCornerImage(it.context, url,
                    R.drawable.default_image_top_corner_preview_gray, it)
        }
    }

    fun setActionBtn(iconDrawableId: Int, stringId: Int) {
        mTvAction?.visibility = View.VISIBLE

        // A zero id skips that part, so the previous icon or text stays; the icon goes in the
        // start (left) drawable slot.
        if (iconDrawableId != 0) {
            mTvAction?.setCompoundDrawablesWithIntrinsicBounds(iconDrawableId, 0, 0, 0)
        }
        if (stringId != 0) {
            mTvAction?.setText(stringId)
        }
    }

    fun setActionBtnVisibility(isVisible: Boolean) {
        mTvAction?.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    interface OnCellThumbnailClickListener {
        fun onThumbnailClick()
    }
}
