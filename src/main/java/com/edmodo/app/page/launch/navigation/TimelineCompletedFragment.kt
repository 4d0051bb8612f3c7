/*
 * Supplies completed to-do items for the parent timeline as two paged sections fetched from the
 * to-do service. Both sections are filtered by the stream source's group and user ids, sent as
 * null when there is no source, and sorted by completion date, newest first. The first section
 * covers items completed since the start of yesterday. The second covers the 730 days before that.
 */
package com.edmodo.app.page.launch.navigation

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.TodosService
import com.edmodo.app.page.launch.navigation.view.ParentTimelineListAdapter
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.util.DateUtil
import java.util.Date

class TimelineCompletedFragment : ParentsTimelineListFragment(), ParentStreamBannerClickListener {
    override fun getNoDataString(): String {
        return getString(R.string.no_completed_items_yet)
    }

    /**
     * Uses the completion time as the sort date; a null item or missing completion time gives
     * null.
     */
    override fun getSortDate(timelineItem: TimelineItem?): Date? {
        return timelineItem?.completeAt
    }

    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem>? {
        return (OneAPI.getService() as TodosService).getTodoItems(
            page = page,
            status = "complete",
            minCompletionTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -1),
            groupIds = streamSource?.groupIdsOrNull?.toString(),
            userId = streamSource?.userIdOrNull,
            currentTime = Date(),
            sort = "completed_date",
            sortDirection = "descending"
        )
    }

    /**
     * If today begins at day D, this range runs from D minus 730 days to D minus 1 day, ending
     * where the first section's window starts.
     */
    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem>? {
        return (OneAPI.getService() as TodosService).getTodoItems(
            page = page,
            status = "complete",
            minCompletionTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -(365 * 2)),
            maxCompletionTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -1),
            groupIds = streamSource?.groupIdsOrNull?.toString(),
            userId = streamSource?.userIdOrNull,
            currentTime = Date(),
            sort = "completed_date",
            sortDirection = "descending"
        )
    }

    /**
     * The fragment is handed to the adapter for both arguments.
     */
    override fun createAdapter() = ParentTimelineListAdapter(this, this)
}
