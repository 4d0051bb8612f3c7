/*
 * Binds the header of a video resource's detail list by combining four sub-holders. Each
 * sub-holder looks up its own views inside the same inflated header layout. setItem ignores a null
 * resource. Otherwise it fills in the description, the source, a fixed video type label and the
 * category. Instances come only from create, which inflates the video header layout.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.ViewGroup
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.util.ViewUtil

class VideoDetailHeaderViewHolder private constructor(itemView: View, listener: DiscoverResourceViewHolderListener?)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Each sub-holder is built on this holder's itemView, so its views must exist in the video
     * header layout for it to show anything.
     */
    private var mTypeViewHolder: ResourceTypeViewHolder? = ResourceTypeViewHolder(itemView)

    private var mSourceViewHolder: ResourceSourceViewHolder? = ResourceSourceViewHolder(itemView)

    private var mDescriptionViewHolder: ResourceDescriptionViewHolder? = ResourceDescriptionViewHolder(itemView)

    private var mCategoryViewHolder: ResourceCategoryViewHolder? = ResourceCategoryViewHolder(itemView)

    fun setItem(resource: DiscoverSingleResource?) {
        resource ?: return

        mDescriptionViewHolder?.setItem(resource)
        // Recommendations and creator-less resources get a fixed shared-by line built from string
        // resources. For example, source "RECOMMENDATION" takes this branch even when a creator is
        // set.
        if ("RECOMMENDATION" == resource.source || resource.creator == null) {
            mSourceViewHolder?.setItem(R.string.shared_by, R.drawable.ic_svg_collection_black,
                    R.string.teachers_on_edmodo)
        } else {
            mSourceViewHolder?.setItem(resource)
        }

        mTypeViewHolder?.setItem(R.drawable.ic_svg_file,R.string.video)
        mCategoryViewHolder?.setItem(resource)
    }

    companion object {
        fun create(parent: ViewGroup, listener: DiscoverResourceViewHolderListener) : VideoDetailHeaderViewHolder {
            return VideoDetailHeaderViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_video_detail_header, parent), listener)
        }
    }


}
