/*
 * Builds the rows of the app-and-game detail list on top of BaseDetailAdapter, adding the detail
 * header row to the flag banner and fallback rows that the base class creates. Creation and
 * binding pair up by type: a header holder is created only for TYPE_HEADER_DETAIL, and it is
 * filled only when both the holder and the item from getRealItem match.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.ListItemDiscoverAppAndGameDetailHeaderBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener

class AppAndGameDetailAdapter(private val mViewHolderListener: DiscoverResourceViewHolderListener) : BaseDetailAdapter<DiscoverSingleResource>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER_DETAIL -> {
                val viewBinding = ListItemDiscoverAppAndGameDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AppAndGameDetailHeaderViewHolder(viewBinding, mViewHolderListener)
            }
            else -> super.onCreateItemViewHolder(parent, viewType)
        }

    }

    /**
     * Rows whose item is not a DiscoverSingleResource, or whose holder is not the header holder,
     * such as the flag banner, get no data here.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getRealItem(position)
        if (item is DiscoverSingleResource) {
            if (holder is AppAndGameDetailHeaderViewHolder) {
                holder.setItem(item)
            }
        }
    }
}
