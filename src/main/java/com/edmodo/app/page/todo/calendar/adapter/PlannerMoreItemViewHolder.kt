/*
 * Shows the overflow row for a planner day, labelled with the number of hidden events. On click it
 * opens the more-planner screen with that day's event list and date.
 */
package com.edmodo.app.page.todo.calendar.adapter

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ItemPlannerCalendarMoreBinding
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.calendar.MorePlannerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.toArrayList
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getContext
import com.edmodo.library.ui.adapter.getString

class PlannerMoreItemViewHolder(private val binding: ItemPlannerCalendarMoreBinding) : BaseViewHolder(binding) {

    override fun getBinding(): ItemPlannerCalendarMoreBinding = binding

    fun setItem(allEvents: List<TimelineItem>?, date: UTCDate, count: Int) {
        // count is supplied by the caller and is only formatted here, not derived from allEvents.
        binding.tvMore.text = getString(R.string.more_event, count)
        binding.root.setOnClickListener {
            ActivityUtil.startActivity(
                getContext(),
                MorePlannerActivity.createIntent(
                    allEvents?.toArrayList(),
                    date.date()
                )
            )
        }
    }
}
