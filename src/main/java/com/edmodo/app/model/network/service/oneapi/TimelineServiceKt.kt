/*
 * Wraps getTimelineList with fixed types, ascending order, reviewed items excluded and stats
 * included, for one calendar time window.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult

fun TimelineService.getClassCalendarDaily(
        page: Int,
        groupIds: String?,
        minTime: String?,
        maxTime: String?,
        perPage: Int): PageResult<TimelineItem> {
    // Only the window, group ids, page and page size come from the caller; activeGroupsOnly keeps
    // its default true.
    return getTimelineList(
            page = page,
            minTime = minTime,
            maxTime = maxTime,
            types = "assignment,quiz,event",
            groupIds = groupIds,
            sortDirection = "ascending",
            excludeReviewed = true,
            includeStats = true,
            perPage = perPage
    )
}

/** The same window with the service as the first argument (Java static call form). */
@JvmName("getClassCalendarDailyOf")
fun getClassCalendarDaily(service: TimelineService, page: Int, groupIds: String?, minTime: String?, maxTime: String?,
                          perPage: Int): PageResult<TimelineItem> =
    service.getClassCalendarDaily(page, groupIds, minTime, maxTime, perPage)
