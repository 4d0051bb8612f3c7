/*
 * Adapter for a web link's detail list that adds a header row to BaseDetailAdapter. View type 2003
 * creates WebLinkDetailHeaderViewHolder with the adapter's listener, and every other type goes to
 * the base class. Binding fetches the real item for the position and fills only header holders,
 * and only when that item is a DiscoverSingleResource.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener

class WebLinkDetailAdapter(private val mViewHolderListener: DiscoverResourceViewHolderListener) : BaseDetailAdapter<DiscoverSingleResource>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder{
        return when(viewType) {
            // header view type
            2003 -> {
                WebLinkDetailHeaderViewHolder.create(parent, mViewHolderListener)
            }

            else -> {
                super.onCreateItemViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val realItem = getRealItem(position)

        if (realItem is DiscoverSingleResource) {
            // Holders of other types are not bound here.
            when (holder) {
                is WebLinkDetailHeaderViewHolder -> {
                    holder.setItem(realItem)
                }
            }
        }
    }

}
