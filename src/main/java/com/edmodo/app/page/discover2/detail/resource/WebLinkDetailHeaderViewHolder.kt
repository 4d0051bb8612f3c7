/*
 * Binds the header of a web link resource's detail list. create inflates the web link header
 * layout, and that one item view is shared by thumbnail, description, source and type sub-holders,
 * each finding its own views in it. setItem does nothing for a null resource. Otherwise it passes
 * on the thumbnail URL, the resource itself, and a fixed link icon with the website label.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.util.ViewUtil

class WebLinkDetailHeaderViewHolder private constructor(itemView: View, private val mViewHolderListener: DiscoverResourceViewHolderListener?)
    : RecyclerView.ViewHolder(itemView){

    private val mThumbnailViewHolder = ResourceThumbnailViewHolder(itemView)

    private val mDescriptionViewHolder = ResourceDescriptionViewHolder(itemView)

    private val mSourceViewHolder = ResourceSourceViewHolder(itemView)

    private val mTypeViewHolder = ResourceTypeViewHolder(itemView)

    fun setItem(resource: DiscoverSingleResource?) {
        resource ?: return
        mThumbnailViewHolder.setItem(resource.thumbnailUrl)
        mDescriptionViewHolder.setItem(resource)
        // Unlike the video header, source details here always come from the resource, with no
        // recommendation fallback.
        mSourceViewHolder.setItem(resource)
        mTypeViewHolder.setItem(R.drawable.ic_svg_link, R.string.website)
    }

    companion object {
        fun create(parent: ViewGroup, listener: DiscoverResourceViewHolderListener) : WebLinkDetailHeaderViewHolder {
            return WebLinkDetailHeaderViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_weblink_detail_header, parent), listener)
        }
    }
}
