/*
 * Shows one Discover category row that holds its own nested list of video cards. The base class
 * gets that list's adapter from getAdapter, a VideoCategoryAdapter that shares this holder's
 * listener. setBody then passes the category's videos into mAdapter. The constructor is private,
 * so rows are built only through create.
 */
package com.edmodo.app.page.discover.video

import android.view.View
import android.view.ViewGroup

import com.edmodo.app.model.datastructure.discover.DiscoverCategory
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover.HomeBaseViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

@Deprecated("If Discover v2 is available, this can be deleted")
class VideoCategoryViewHolder private constructor(itemView: View, listener: DiscoverResourceViewHolderListener) : HomeBaseViewHolder<DiscoverSingleResource>(itemView, listener) {
    override fun getAdapter(): BaseRecyclerAdapter<DiscoverSingleResource> {
        return VideoCategoryAdapter(mViewHolderListener)
    }

    override fun setBody(discoverCategory: DiscoverCategory?) {
        val videoList = discoverCategory?.videos
        // A null category hands a null list to setList. If mAdapter is null, the call is skipped.
        mAdapter?.setList(videoList)
    }

    companion object {
        /**
         * Inflates the layout named by LAYOUT_ID into parent without this file choosing the
         * layout.
         */
        fun create(parent: ViewGroup, listener: DiscoverResourceViewHolderListener): VideoCategoryViewHolder {
            return VideoCategoryViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent), listener)
        }
    }
}
