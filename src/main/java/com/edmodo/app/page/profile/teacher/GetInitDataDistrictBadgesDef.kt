/*
 * Loads the first page of the user's badges awarded under the "district" category, five per page.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class GetInitDataDistrictBadgesDef(private val userId: Long) {
    suspend operator fun invoke(): PageResult<Badge> {
        return OneAPI.service.getAwardedBadges(userId, "district", 1, 5)
    }
}
