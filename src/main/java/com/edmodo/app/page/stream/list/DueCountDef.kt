/*
 * Builds the parent stream's due-count card from three to-do count queries, each run in parallel
 * on the IO dispatcher. All three share one start of day and one current instant, so their time
 * windows meet at the same points. Each query asks only for a count, and a missing result counts
 * as zero.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.asyncIO

import java.util.Date

internal suspend fun dueCountDef(source: ParentStreamSource): DueCountStreamItem {
    val sourceId = source.streamSourceId
    // startTime is the start of today; endTime is the moment of the call, and later windows are
    // measured from these two values.
    val startTime = DateUtil.getBeginOfDay()
    val endTime = Date()
    // The three asyncIO blocks start before any await, so the requests overlap instead of running
    // one after another.
    val lateCount = asyncIO { lateCountDef(startTime, endTime, sourceId) }
    val upcomingCount = asyncIO { upcomingCountDef(endTime, sourceId) }
    val completedCount = asyncIO { completedCountDef(startTime, sourceId, endTime) }

    // A null PageResult or a null total gives 0, so one failed count never blocks the card.
    return DueCountStreamItem(
        lateCount.await()?.total ?: 0,
        upcomingCount.await()?.total ?: 0,
        completedCount.await()?.total ?: 0,
    )
}
