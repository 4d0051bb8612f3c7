/*
 * Uses the same badge request as edmodoBadgesDef, but with source type "user" in place of
 * "system".
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

suspend fun teacherBadgesDef(userId: Long): PageResult<Badge> {
    // The user id is the source id, and 1 and 5 are passed as fixed arguments.
    val sourceId = userId
    val SOURCE_TYPE_USER = "user"
    return OneAPI.service
        .getAwardedBadges(sourceId, SOURCE_TYPE_USER, 1, 5)
}
