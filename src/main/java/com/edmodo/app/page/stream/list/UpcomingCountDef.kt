/*
 * Counts upcoming to-do items for one user, measured from the given instant.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

import java.util.Date

/**
 * The same beginDate is passed both as the start date and as endDeadlineAt, and countOnly with
 * limit 1 asks just for the total.
 */
internal suspend fun upcomingCountDef(beginDate: Date, sourceId: Long): PageResult<TimelineItem>? =
    OneAPI.getService().getTodoItems(1, beginDate, userId = sourceId, countOnly = true, endDeadlineAt = beginDate, limit = 1)
