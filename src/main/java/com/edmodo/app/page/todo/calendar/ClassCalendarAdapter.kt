/*
 * Turns a list of timeline items into calendar rows grouped into sections, each opened by a header
 * row. getItemViewType sorts items by content type into header, entry, empty or unknown rows.
 * onCreateItemViewHolder inflates the matching holder, and onBindItemViewHolder fills it and sets
 * where a click navigates. calculateSectionData scans the same header codes to measure each
 * section. The header code set appears in both getItemViewType and calculateSectionData and must
 * match in both, or section sizes will no longer line up with the header rows that are drawn.
 */
package com.edmodo.app.page.todo.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.WhatsDueTeamsHeaderItemViewBinding
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.agenda.AgendaDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.uitableview.section.EdmSection

class ClassCalendarAdapter(
    private val mListener: ClassCalendarFragment.ClassCalendarItemListener?,
) : BaseRecyclerAdapter<TimelineItem>() {
    override fun getItemViewType(
        position: Int,
        item: TimelineItem?,
    ): Int {
        // A null item gives a null content type, which matches no branch and so becomes
        // TYPE_UNKNOWN.
        val contentType = item?.contentType
        return when (contentType) {
            // These are the same codes calculateSectionData treats as section starts.
            101, 103, 105 -> TYPE_SECTION_HEADER
            3, 1, 2, 15 -> TYPE_SECTION_ITEM
            102, 106, 104 -> TYPE_SECTION_EMPTY

            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // getItemViewType above never returns this type, so nothing in this adapter's own
            // classification reaches this branch.
            TYPE_HEADER_TEAMS_NEW_EVENT -> {
                val binding =
                    WhatsDueTeamsHeaderItemViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )

                // The click is forwarded to the listener when one exists. With a null listener the
                // row is inert.
                val listener: View.OnClickListener =
                    View.OnClickListener { mListener?.onTeamsNewEventItemClick() }

                ClassCalendarTeamsNewEventViewHolder(binding, listener)
            }

            TYPE_SECTION_HEADER -> {
                val view =
                    ViewUtil.inflateView(
                        ClassCalendarSectionHeaderViewHolder.LAYOUT,
                        parent,
                    )
                ClassCalendarSectionHeaderViewHolder(view)
            }
            TYPE_SECTION_EMPTY -> {
                val view =
                    ViewUtil.inflateView(
                        ClassCalendarSectionEmptyViewHolder.LAYOUT,
                        parent,
                    )
                ClassCalendarSectionEmptyViewHolder(view)
            }
            TYPE_SECTION_ITEM -> {
                val view =
                    ViewUtil.inflateView(
                        ClassCalendarSectionItemViewHolder.LAYOUT,
                        parent,
                    )
                ClassCalendarSectionItemViewHolder(view)
            }
            else -> {
                // This is the fallback for TYPE_UNKNOWN and for any other unrecognized view type,
                // so every position still gets a holder.
                val view =
                    ViewUtil.inflateView(
                        UnknownTypeViewHolder.LAYOUT_ID,
                        parent,
                    )
                UnknownTypeViewHolder(view)
            }
        }

    override fun onBindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Teams and unknown holders fall through every branch and receive no binding here.
        if (holder is ClassCalendarSectionHeaderViewHolder) {
            val item = getItem(position)
            holder.setData(item)
        } else if (holder is ClassCalendarSectionItemViewHolder) {
            val item = getItem(position)
            holder.setData(item)

            // The item may be null. A null item is not an Event, so it takes the general detail
            // branch below.
            val timelineContent = item?.content

            // Set onClick listener
            if (timelineContent is Event && timelineContent.isAgenda()) {
                // Both branches always replace the click listener, so a recycled holder never
                // keeps navigation meant for a previous item. agendaInfo is read when the click
                // happens, and if it is null the click does nothing.
                holder.itemView.setOnClickListener {
                    val agendaInfo = timelineContent.agendaInfo

                    if (agendaInfo != null) {
                        val intent =
                            AgendaDetailActivity.createIntent(
                                agendaInfo.id,
                                "class_calendar",
                            )
                        ActivityUtil.startActivity(
                            holder.context,
                            intent,
                        )
                    }
                }
            } else {
                // The same item that was bound is captured here, which ties the click to the row's
                // current data.
                holder.itemView.setOnClickListener {
                    val intent =
                        TimelineItemDetailActivity.createIntent(item, null, "mini_cal", false)
                    ActivityUtil.startActivity(
                        holder.context,
                        intent,
                    )
                }
            }
        } else if (holder is ClassCalendarSectionEmptyViewHolder) {
            holder.setData(getItem(position))
        }
    }

    /**
     * Each section counts only the rows between one header and the next, leaving out the header
     * itself. For example, with headers at 0 and 4 in a 7-item list, the sections have sizes
     * 4−0−1=3 and 7−4−1=2. An empty list, or one with no headers, yields no sections. Items before
     * the first header fall outside every section.
     */
    override fun calculateSectionData(): MutableList<EdmSection> {
        val result: MutableList<EdmSection> = ArrayList<EdmSection>()

        // Generate a section list
        val heads = ArrayList<Int>()
        val items: List<TimelineItem?> = list
        for (i in items.indices) {
            val item = items[i]
            val contentType = item?.contentType
            when (contentType) {
                101, 103, 105 -> heads.add(i)
            }
        }

        // Add all sections
        for (i in heads.indices) {
            val size: Int
            // The last header has no following header, so its section runs to the end of the list.
            if ((heads.size - 1) <= i) {
                size = items.size
            } else {
                size = heads[i + 1]
            }
            val start = heads[i]
            val sectionSize = size - start - 1
            val section = EdmSection(sectionSize, true, false)
            result.add(section)
        }

        return result
    }

    companion object {
        const val TYPE_HEADER_TEAMS_NEW_EVENT: Int = 2011
        private const val TYPE_SECTION_HEADER = 2101
        private const val TYPE_SECTION_EMPTY = 2102
        private const val TYPE_SECTION_ITEM = 2103
        private const val TYPE_UNKNOWN = 2104
    }
}
