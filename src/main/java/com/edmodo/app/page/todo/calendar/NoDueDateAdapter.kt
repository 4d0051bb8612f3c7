/*
 * Binds TimelineItem entries into a RecyclerView list of items that have no due date, and opens a
 * detail screen when a row is tapped. Only view type 2001 gets a NoDueDateViewHolder. The bind
 * step fills that holder and attaches a click listener whose target screen depends on whether the
 * session user is a student.
 */
package com.edmodo.app.page.todo.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class NoDueDateAdapter : BaseRecyclerAdapter<TimelineItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any other view type falls back to UnknownTypeViewHolder, so the bind step below
            // fills only holders of the expected class.
            TYPE_NORMAL -> NoDueDateViewHolder(
                    ViewUtil.inflateView(NoDueDateViewHolder.LAYOUT_ID, parent))
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        item?.let {
            if (holder is NoDueDateViewHolder) {
                holder.setItem(item)
            }
        }

        // OnClick
        holder.itemView.setOnClickListener {
            // The student detail screen gets a one-element list built from the tapped item, so
            // indexOf(item) always yields 0 here.
            val items = listOfNotNull(item)
            val context = holder.itemView.context
            if (AppSession.isStudent()) {
                val intent = TimelineDetailActivity.createIntent(items,
                        items.indexOf(item),
                        Edmodo.getStringById(R.string.due_section_header))
                ActivityUtil.startActivity(context, intent)
            } else {
                val intent = TimelineItemDetailActivity.createIntent(item)
                ActivityUtil.startActivity(context, intent)
            }
        }
    }
}
