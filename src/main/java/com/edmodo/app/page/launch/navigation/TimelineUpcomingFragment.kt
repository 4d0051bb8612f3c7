/*
 * Loads the upcoming tab of the parent timeline from the to-do API in two paged sections. When a
 * stream source is set, its group ids and user id filter both sections. The first section covers
 * items due from 14 days before the start of today to 2 days after it, in raw assignment mode. The
 * second covers items due from that later bound onward.
 */
package com.edmodo.app.page.launch.navigation

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.launch.navigation.view.ParentTimelineListAdapter
import com.edmodo.app.util.DateUtil
import java.util.Date

class TimelineUpcomingFragment : ParentsTimelineListFragment() {

    override fun createAdapter() = ParentTimelineListAdapter(
        this, this, true
    )

    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem> {
        return OneAPI.service.getTodoItems(
            page = page,
            minTime = DateUtil.addDays(DateUtil.beginOfDay, -14),
            maxTime = DateUtil.addDays(DateUtil.beginOfDay, 2),
            groupIds = streamSource?.groupIdsOrNull?.toString(),
            userId = streamSource?.userIdOrNull,
            currentTime = Date()
        )
    }

    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem> {
        return OneAPI.service.getTodoItems(
            page = page,
            minTime = DateUtil.addDays(DateUtil.beginOfDay, 2),
            groupIds = streamSource?.groupIdsOrNull?.toString(),
            userId = streamSource?.userIdOrNull,
            currentTime = Date()
        )
    }

    /**
     * Items sort by their own date, and a null item gives a null sort date.
     */
    override fun getSortDate(timelineItem: TimelineItem?) = timelineItem?.date

    override fun getNoDataString(): String {
        return getString(R.string.no_upcoming_items_yet)
    }
}
