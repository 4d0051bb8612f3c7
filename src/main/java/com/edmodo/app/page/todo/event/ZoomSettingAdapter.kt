/*
 * Turns Zoom setting options into rows, choosing each row's view type from the item's key. Items
 * keyed require_password get an UnknownTypeViewHolder. All other items get a ZoomSettingViewHolder
 * wired to the shared click listener, and only those holders are bound with data.
 */
package com.edmodo.app.page.todo.event

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class ZoomSettingAdapter(private val mOnItemClickListener: ZoomSettingViewHolder.OnItemClickViewHolderListener) :
    BaseRecyclerAdapter<EventOptionItem?>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PASSWORD -> UnknownTypeViewHolder(parent)
            else -> ZoomSettingViewHolder.create(parent, mOnItemClickListener)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows created as UnknownTypeViewHolder are left unbound here.
        if (holder !is ZoomSettingViewHolder) return

        holder.setItem(position, getItem(position))
    }

    override fun getItemViewType(position: Int, item: EventOptionItem?): Int {
        // A null item has a null key and is treated as a normal row.
        return when (item?.key) {
            "require_password" -> VIEW_TYPE_PASSWORD
            else -> VIEW_TYPE_NORMAL
        }
    }

    companion object {
        private const val VIEW_TYPE_NORMAL = 2002
        private const val VIEW_TYPE_PASSWORD = 2003
    }
}
