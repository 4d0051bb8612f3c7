/*
 * Binds a DiscoverSingleResource to a file card by handing parts of it to cell helpers that share
 * the card's root view: an image thumbnail, a fallback thumbnail, a title and the file-type icon.
 * setItem stores the resource before anything else. The root click listener, set once in init,
 * therefore always reports the most recently bound resource. Subclasses can change icon handling
 * by overriding setFileIcon, which setItem calls after the thumbnails and before the title.
 */
package com.edmodo.app.page.discover2.card

import androidx.annotation.DrawableRes

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.Discover2CardFileBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.fileicon.FileIconUtil

/**
 * FileCardView View Holder
 */
open class FileCardViewHolder(
    private val binding: Discover2CardFileBinding,
    private var clickListener: OnSingleResourceCardClickListener? = null
) : BaseViewHolder(binding), ISingleResourceCardViewHolder {
    private val thumbnailViewHolder: CellThumbnailViewHolder = CellThumbnailViewHolder(binding.root)
    private val defaultThumbnailViewHolder = CellDefaultThumbnailViewHolder(binding.root)
    private val titleViewHolder = CellTitleViewHolder(binding.root, clickListener)

    private var singleResource: DiscoverSingleResource? = null

    override fun getBinding(): Discover2CardFileBinding = binding

    /**
     * The listener reads singleResource at click time, so a click does nothing before any item is
     * bound or after null was bound.
     */
    init {
        binding.root.setOnClickListener {
            singleResource?.let {
                clickListener?.onItemClick(it)
            }
        }
    }

    override fun setItem(singleResource: DiscoverSingleResource?) {
        this.singleResource = singleResource
        if (singleResource == null) return

        // Only one thumbnail cell gets the data. A null or empty thumbnailUrl sends the resource
        // to the default cell and null to the image cell; a non-empty URL does the reverse.
        if (singleResource.thumbnailUrl.isNullOrEmpty()) {
            thumbnailViewHolder.setItem(null)
            defaultThumbnailViewHolder.setItem(singleResource)
        } else {
            thumbnailViewHolder.setItem(singleResource.thumbnailUrl)
            defaultThumbnailViewHolder.setItem(null)
        }
        setFileIcon(singleResource)
        titleViewHolder.setItem(singleResource)
    }

    open fun setFileIcon(singleResource: DiscoverSingleResource) {
        val fileCategory = singleResource.fileCategory
        binding.ivFileTypeIcon.setImageResource(FileIconUtil.getIconDrawable(fileCategory))
    }

    override fun setActionBtnVisible(isVisible: Boolean) {
        if (isVisible) {
            thumbnailViewHolder.setActionBtn(iconDrawableId = R.drawable.svg_ic_rocket_white, stringId = R.string.open)
        } else {
            thumbnailViewHolder.setActionBtnVisibility(false)
        }
    }

    override fun setMoreBtnVisible(isVisible: Boolean) {
        titleViewHolder.setMoreBtnVisible(isVisible)
    }

    override fun setCardBackground(@DrawableRes drawableResId: Int) {
        itemView.setBackgroundResource(drawableResId)
    }
}
