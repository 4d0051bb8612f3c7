/*
 * Makes the same requestGroupUpcomingCount call for mGroupId as fetchUpcomingCount, returning a
 * page of upcoming items.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult

private suspend fun GroupDetailActivity.fetchUpcomingDefinition(): PageResult<TimelineItem> {
    return requestGroupUpcomingCount(mGroupId)
}
