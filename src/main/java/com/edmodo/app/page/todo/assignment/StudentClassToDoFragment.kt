/*
 * Fetches assignments and quizzes for a group, sorted by due date ascending, one page at a time.
 * Each item is placed under a header for late, this week, next week or after next week.
 * mSectionHeaders records which headers have already been emitted across pages, so each header
 * appears only once. The set is cleared on refresh and kept in saved state so that pages loaded
 * after recreation don't repeat headers. Under the planner migration flag, a footer is added after
 * each data delivery, and the empty view offers a link to the planner.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.applyArguments

class StudentClassToDoFragment : StudentClassTimelineFragment() {

    /**
     * Insertion-ordered titles of the headers already emitted. A title in this set is never
     * emitted again until refreshData clears the set.
     */
    private var mSectionHeaders: MutableSet<String> = LinkedHashSet()


    override fun onResume() {
        super.onResume()
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override fun refreshData() {
        super.refreshData()
        // Clearing the set lets a reload from the first page emit its headers again. Without it,
        // the reloaded list would have no headers.
        mSectionHeaders.clear()
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem> {

        // The group filter is sent only for a positive id, otherwise null. Ascending due-date
        // order keeps each bucket contiguous, which lets the header logic below emit each header
        // once, in order.
        return OneAPI.getService().getTodoItems(page, null, null, null, null,
                null, if (mGroupId > 0L) mGroupId.toString() else null,
                "assignment,quiz", null, null, "due_date", "ascending",
                null, 0)

    }

    override suspend fun modifyData(data: List<TimelineItem>, preData: List<TimelineItem>, showingData: List<TimelineItem>, isCache: Boolean, page: Int): List<TimelineItem> {
        val timelineItems = super.modifyData(data, preData, showingData, isCache, page)
        val returnTimelineItems = ArrayList<TimelineItem>()

        // Example: the current week ends at E and afterNextWeekStartDate is E plus 7 days. An item
        // dated E plus 10 days falls under after next week, E plus 3 days under next week, a date
        // not before now and not after E under this week, and anything earlier under late.
        val currentWeekEndDate = DateUtil.currentWeekEndDate
        val afterNextWeekStartDate = DateUtil.addDays(currentWeekEndDate, 7)

        for (timelineItem in timelineItems) {
            val timelineItemDate = timelineItem.date
            timelineItemDate?.let {
                val sectionHeaderTitle: String
                // If addDays returns null, this check is false and the item falls through to the
                // remaining cases.
                if (afterNextWeekStartDate?.before(timelineItemDate) == true) {
                    sectionHeaderTitle = getString(R.string.after_next_week)
                } else if (currentWeekEndDate.before(timelineItemDate)) {
                    sectionHeaderTitle = getString(R.string.next_week)
                } else if (!DateUtil.isBeforeCurrentDate(timelineItemDate)) {
                    sectionHeaderTitle = getString(R.string.this_week)
                } else {
                    sectionHeaderTitle = getString(R.string.late)
                }
                // A header is inserted before the first item of each bucket only. Items with a
                // null date get no header and stay under whatever header came before them.
                if (!mSectionHeaders.contains(sectionHeaderTitle)) {
                    mSectionHeaders.add(sectionHeaderTitle)
                    // The header row is a TimelineItem built from the
                    // "NONCOLLAPSABLE_SECTION_HEADER" string, with the header text stored in
                    // monthDividerTitle.
                    returnTimelineItems.add(TimelineItem("NONCOLLAPSABLE_SECTION_HEADER").apply { monthDividerTitle = sectionHeaderTitle })
                }
            }
            returnTimelineItems.add(timelineItem)
        }
        return returnTimelineItems
    }

    override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (ABTestUtils.isPlannerMigration()) {
            // This runs on every data delivery, cached or not, for every page.
            adapter.addFooterItem(3001, null)
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_upcoming_items_yet)
    }

    override fun initNoDataView(layout: View) {
        if (ABTestUtils.isPlannerMigration()) {
            // The views are looked up from the fragment root, not from layout. The planner link
            // calls onVisitPlannerItemClick just like the footer item path.
            requireView().findViewById<TextView?>(R.id.textviewNoData)?.setText(R.string.label_visit_planner_tips)
            requireView().findViewById<TextView?>(R.id.tvVisitPlanner)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.tvVisitPlanner)?.setText(R.string.label_visit_planner_links)
            requireView().findViewById<TextView?>(R.id.tvVisitPlanner)?.setOnClickListener { onVisitPlannerItemClick() }
        } else {
            super.initNoDataView(layout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            // newInstance never puts "section", so a new fragment starts with an empty set. Only a
            // restored set carries earlier headers over.
            val sectionList = it.getStringArray("section")
            mSectionHeaders = sectionList?.toMutableSet() ?: mutableSetOf()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray("section", mSectionHeaders.toTypedArray())
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(groupId: Long): StudentClassToDoFragment {
            return StudentClassToDoFragment().applyArguments {
                putLong("group_id", groupId)
            }
        }
    }
}
