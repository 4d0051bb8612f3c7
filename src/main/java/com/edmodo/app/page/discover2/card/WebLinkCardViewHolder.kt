/*
 * Binds one discover resource to a web link card, splitting the work across thumbnail, grade,
 * title and link cells that all find their views in the same item view. The cell holders are
 * created as property initializers, which run before the init block wires the card-wide click, so
 * they already exist before any setItem call. The holder is built only through create, which
 * inflates the web link layout and gives the optional listener to both the card and the title
 * cell.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.ViewUtil

class WebLinkCardViewHolder private constructor(
    itemView: View, private val clickListener: OnSingleResourceCardClickListener?
) : RecyclerView.ViewHolder(itemView), ISingleResourceCardViewHolder {

    private var mSingleResource: DiscoverSingleResource? = null

    private val mThumbnailViewHolder = CellThumbnailViewHolder(itemView)

    private val mGradeViewHolder = CellGradeViewHolder(itemView)

    private val mTitleViewHolder = CellTitleViewHolder(itemView, clickListener)

    private val mLinkViewHolder = CellLinkViewHolder(itemView)

    init {
        // The resource is looked up when the card is tapped, so the latest setItem wins, and
        // nothing happens until a non-null resource is bound.
        itemView.setOnClickListener {
            mSingleResource?.let { discoverSingleResource ->
                clickListener?.onItemClick(discoverSingleResource)
            }
        }
    }

    override fun setItem(singleResource: DiscoverSingleResource?) {
        mSingleResource = singleResource
        // On null, the stored resource is cleared but the cells keep their previous contents.
        singleResource ?: return
        mThumbnailViewHolder.setItem(singleResource.thumbnailUrl)
        mGradeViewHolder.setItem(singleResource)
        mTitleViewHolder.setItem(singleResource)
        mLinkViewHolder.setLink(singleResource.url)
    }

    override fun setActionBtnVisible(isVisible: Boolean) {
        // The thumbnail's action button is set to the rocket icon with the open label, or hidden.
        if (isVisible) {
            mThumbnailViewHolder.setActionBtn(R.drawable.svg_ic_rocket_white, R.string.open)
        } else {
            mThumbnailViewHolder.setActionBtnVisibility(false)
        }
    }

    override fun setMoreBtnVisible(isVisible: Boolean) {
        mTitleViewHolder.setMoreBtnVisible(isVisible)
    }

    override fun setCardBackground(drawableResId: Int) {
        itemView.setBackgroundResource(drawableResId)
    }

    companion object {
        fun create(
            parent: ViewGroup, onSingleResourceCardClickListener: OnSingleResourceCardClickListener?
        ): WebLinkCardViewHolder {
            return WebLinkCardViewHolder(
                ViewUtil.inflateView(R.layout.discover2_card_web_link, parent),
                onSingleResourceCardClickListener
            )
        }
    }
}
