/*
 * Shows a horizontal strip of preview thumbnails for a resource and reports taps through
 * PreviewThumbnailListener. The outer holder owns the RecyclerView and its adapter, and setItem
 * marks the first image as selected before handing the list over. Each nested
 * PreviewThumbnailViewHolder loads one image, draws its selection background from the isSelected
 * flag and forwards clicks to the listener.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

class ResourcePreviewThumbnailListViewHolder(itemView: View, mListener : PreviewThumbnailListener) : RecyclerView.ViewHolder(itemView) {

    private val mRecyclerView : RecyclerView?

    private val mAdapter : BaseRecyclerAdapter<DiscoverSingleResource.ImageUrl>

    init {
        mRecyclerView = itemView.findViewById<RecyclerView>(R.id.rvPreviewThumbnail)
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.itemAnimator = null
        }
        mAdapter = PreviewThumbnailListAdapter(mListener)
        mAdapter.showHeaderPlaceholder()
        mRecyclerView?.adapter = mAdapter
    }

    fun setItem(imageUrls: List<DiscoverSingleResource.ImageUrl?>?) {
        // Only the first entry is flagged, and the flag is written on the caller's own objects.
        // Nothing here clears the flag on other entries. A null or empty list skips this step and
        // is passed to the adapter as it is.
        imageUrls?.takeIf { it.isNotEmpty() }?.get(0)?.let {
            it.isSelected = true
        }
        mAdapter.setList(imageUrls)
    }

    interface PreviewThumbnailListener {
        fun onThumbnailClick(imageUrl: DiscoverSingleResource.ImageUrl?)
    }

    class PreviewThumbnailViewHolder private constructor(itemView : View, private val mListener : PreviewThumbnailListener?) : RecyclerView.ViewHolder(itemView) {

        private val mIvPreviewThumbnail : ImageView?

        init {
            mIvPreviewThumbnail = itemView.findViewById(R.id.ivResourcePreviewThumbnail)
        }

        fun setItem(item : DiscoverSingleResource.ImageUrl?) {
            // A null item passes a null url to the image loader and sets no click listener or
            // background.
            val url = item?.url
            mIvPreviewThumbnail?.let {
                ImageUtil.loadImage(it.context, url, R.drawable.default_image_preview_gray, ImageView.ScaleType.CENTER_CROP, it)
            }
            item?.let {
                mIvPreviewThumbnail?.setOnClickListener { mListener?.onThumbnailClick(item) }
                // A background id of 0 removes the highlight, so a recycled view that once showed
                // a selected item is reset when it is bound to one that is not.
                mIvPreviewThumbnail?.setBackgroundResource(if (item.isSelected) R.drawable.btn_bg_thumbnail_selected else 0)
            }
        }

        companion object {
            fun create(parent : ViewGroup, listener: PreviewThumbnailListener) = PreviewThumbnailViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_preview_thumbnail, parent), listener)
        }
    }

}
