/*
 * Adapts a list of timeline items to planner calendar rows, each built by
 * PlannerCalendarViewHolder with the shared listener and bound to the adapter's single date.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.UTCDate

class AllPlannerAdapter(
    private val date: UTCDate?,
    private val listener: PlannerCalendarAdapter.PlannerCalendarItemListener
) : BaseRecyclerAdapter<TimelineItem>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PlannerCalendarViewHolder.create(parent, listener)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (holder is PlannerCalendarViewHolder) {
            // With a null date, no item is set on the holder, so a reused row keeps whatever it
            // showed before.
            date?.let { holder.setItem(it, item) }
        }
    }
}
