/*
 * Counts to-do items in a window that runs from fourteen days before beginDate up to endDate.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.DateUtil

import java.util.Date

/**
 * With countOnly and limit 1, only the total is used; for example, if beginDate is the 15th at
 * midnight, the window starts on the 1st at midnight.
 */
internal suspend fun lateCountDef(beginDate: Date, endDate: Date, sourceId: Long): PageResult<TimelineItem>? =
    OneAPI.getService()
        .getTodoItems(
            1,
            DateUtil.addDays(beginDate, -14),
            endDate,
            userId = sourceId,
            countOnly = true,
            limit = 1,
        )
