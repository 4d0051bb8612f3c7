/*
 * Fetches the given user's awarded badges from OneAPI, passing the fixed arguments "system", 1 and
 * 5.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

suspend fun loadAwardedBadges(userId: Long): PageResult<Badge> {
    return OneAPI.service.getAwardedBadges(userId, "system", 1, 5)
}
