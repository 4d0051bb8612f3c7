/*
 * Shows a discover card inside a stream post. It reads a Link and asks DiscoverShareHelper whether
 * the link points to a single resource or a collection. It then loads that item through
 * DiscoverStreamCardCache. DiscoverStreamCardViewHolderWrapper renders the loaded item, and its
 * view becomes the only child of rootViewGroup. setLink must run before any result is used,
 * because each callback compares its own link against the field setLink assigns.
 */
package com.edmodo.app.page.discover2.card

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.page.discover.DiscoverStreamCardCache
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.page.stream.views.DiscoverStreamCardViewHolderWrapper
import com.edmodo.app.util.ViewUtil

class LinkDiscoverCardStreamViewHolder(val rootViewGroup: ViewGroup) : RecyclerView.ViewHolder(rootViewGroup) {
    private lateinit var link: Link
    val discoverCardStreamViewHolderWrapper = DiscoverStreamCardViewHolderWrapper(null)

    fun setLink(targetLink: Link) {
        // Null when the context is not a LifecycleOwner; it is passed on to the cache as is.
        val lifecycleOwner = itemView.context as? LifecycleOwner
        this.link = targetLink
        // Clearing first means a rebound holder shows nothing until the new result arrives, and a
        // link matching neither id kind stays empty.
        if (rootViewGroup.childCount > 0) {
            rootViewGroup.removeAllViews()
        }

        val discoverSingleResourceId = DiscoverShareHelper.getDiscoverSingleResourceId(targetLink)
        // A positive single-resource id wins, so the collection id is checked only when this id is
        // zero or less.
        if (discoverSingleResourceId > 0) {
            bindDiscoverSingleResource(discoverSingleResourceId, targetLink, lifecycleOwner)
            return
        }

        val discoverCollectionId = DiscoverShareHelper.getDiscoverCollectionId(targetLink)
        if (discoverCollectionId > 0) {
            bindDiscoverCollection(discoverCollectionId, targetLink, lifecycleOwner)
        }
    }

    private fun bindDiscoverSingleResource(singleResourceId: Long, targetLink: Link, lifecycleOwner: LifecycleOwner?) {
        DiscoverStreamCardCache.getDiscoverSingleResource(singleResourceId, lifecycleOwner) {
            // Ignore results that arrive after the holder was rebound to another link
            if (link == targetLink) {
                // targetLink is set on the result of copy() rather than on the object
                // passed to the callback.
                val singleResource = it.copy()
                singleResource.targetLink = targetLink
                val viewHolder =
                    discoverCardStreamViewHolderWrapper.getViewHolder(rootViewGroup, singleResource)
                // If setLink runs twice with an equal link, both results pass the guard; clearing
                // here keeps a single card view.
                if (rootViewGroup.childCount > 0) {
                    rootViewGroup.removeAllViews()
                }
                rootViewGroup.addView(viewHolder.itemView)
                discoverCardStreamViewHolderWrapper.onBindViewHolder(viewHolder)
            }
        }
    }

    private fun bindDiscoverCollection(collectionId: Long, targetLink: Link, lifecycleOwner: LifecycleOwner?) {
        DiscoverStreamCardCache.getDiscoverCollection(collectionId, lifecycleOwner) {
            // Same stale-result guard as for single resources: a result for a link other than the
            // current one is dropped.
            if (link == targetLink) {
                val viewHolder =
                    discoverCardStreamViewHolderWrapper.getViewHolder(rootViewGroup, it)
                if (rootViewGroup.childCount > 0) {
                    rootViewGroup.removeAllViews()
                }
                rootViewGroup.addView(viewHolder.itemView)
                discoverCardStreamViewHolderWrapper.onBindViewHolder(viewHolder)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            return LinkDiscoverCardStreamViewHolder(
                rootViewGroup = ViewUtil.inflateView(
                    R.layout.lib_item_layout_link_discover_card_stream,
                    parent
                ) as ViewGroup
            )
        }
    }
}
