/*
 * Builds the rows of the file detail list. It supplies the file header holder for
 * TYPE_HEADER_DETAIL and leaves the flag banner and unknown types to BaseDetailAdapter. Binding
 * fills only the header, and only when the holder is a FileDetailHeaderViewHolder and the item for
 * the position is a DiscoverSingleResource.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.ListItemDiscoverFileDetailHeaderBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener

class FileDetailAdapter(
    private val mViewHolderListener: DiscoverResourceViewHolderListener) : BaseDetailAdapter<DiscoverSingleResource>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER_DETAIL -> {
                val viewBinding = ListItemDiscoverFileDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FileDetailHeaderViewHolder(viewBinding, mViewHolderListener)
            }
            else -> super.onCreateItemViewHolder(parent, viewType)
        }
    }

    /**
     * Any other holder, such as the flag banner, gets no data from this method.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getRealItem(position)
        if (item is DiscoverSingleResource) {
            if (holder is FileDetailHeaderViewHolder) {
                holder.setItem(item)
            }
        }
    }
}
