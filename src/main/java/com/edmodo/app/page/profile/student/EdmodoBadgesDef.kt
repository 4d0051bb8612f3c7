/*
 * Suspends while the OneAPI service fetches a user's awarded badges as a paged result, with the
 * source type fixed to "system".
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

suspend fun edmodoBadgesDef(userId: Long): PageResult<Badge> {
    // The user id is passed as the source id, followed by the fixed arguments 1 and 5.
    val sourceId = userId
    val SOURCE_TYPE_SYSTEM = "system"
    return OneAPI.service
        .getAwardedBadges(sourceId, SOURCE_TYPE_SYSTEM, 1, 5)
}
