/*
 * Counts completed to-do items for one user as a single total.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.DateUtil

import java.util.Date

/**
 * endAvailableAt is set one day before beginDate, so with beginDate at the 15th's midnight it is
 * the 14th's; status "complete" and endDeadlineAt endDate narrow the count further.
 */
internal suspend fun completedCountDef(beginDate: Date, sourceId: Long, endDate: Date): PageResult<TimelineItem>? =
    OneAPI.getService().getTodoItems(
        1,
        endAvailableAt = DateUtil.addDays(beginDate, -1),
        userId = sourceId,
        status = "complete",
        countOnly = true,
        endDeadlineAt = endDate,
        limit = 1,
    )
