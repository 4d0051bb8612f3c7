/*
 * Shows events in a list, inflating one event row per item and handing its content to
 * CommunityEventViewHolder.
 */
package com.edmodo.app.page.community.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * Item adapter to show events.
 */
class EventsAdapter : BaseRecyclerAdapter<Event>(null) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommunityEventViewHolder(ViewUtil.inflateView(R.layout.event_list_item, parent))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items are skipped, so setData is never called with null from here, even though the
        // holder accepts it.
        getItem(position)?.let {
            (holder as CommunityEventViewHolder).setData(it)
        }
    }
}
