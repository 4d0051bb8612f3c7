/*
 * Fetches one page of upcoming timeline items for the activity's group through
 * requestGroupUpcomingCount.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult

private suspend fun GroupDetailActivity.fetchUpcomingCount(): PageResult<TimelineItem> {
    return requestGroupUpcomingCount(mGroupId
    )
}
