/*
 * Lists a resource's preview images, marks only the clicked one as selected, and then forwards the
 * click to the outer listener. Each created holder gets its own wrapper listener, and that wrapper
 * updates the isSelected flags on the adapter's shared list before it calls mListener.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PreviewThumbnailListAdapter(private val mListener: ResourcePreviewThumbnailListViewHolder.PreviewThumbnailListener?) : BaseRecyclerAdapter<DiscoverSingleResource.ImageUrl>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ResourcePreviewThumbnailListViewHolder.PreviewThumbnailViewHolder.create(parent, object : ResourcePreviewThumbnailListViewHolder.PreviewThumbnailListener {
            override fun onThumbnailClick(imageUrl: DiscoverSingleResource.ImageUrl?) {
                // When there is no outer listener, a click changes nothing, not even the
                // selection.
                if (mListener != null) {
                    // Mark only the clicked thumbnail as selected.
                    for (url in list){
                        // Matching is by id, so a null imageUrl clears every selection, and every
                        // item that shares the clicked id is marked.
                        url?.isSelected = imageUrl != null && url?.id == imageUrl.id
                    }
                    // The whole list is redrawn because both the previously selected row and the
                    // newly selected row change.
                    notifyDataSetChanged()
                    mListener.onThumbnailClick(imageUrl)
                }
            }
        })
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResourcePreviewThumbnailListViewHolder.PreviewThumbnailViewHolder) {
            val item = getItem(position)
            holder.setItem(item)
        }
    }

}
