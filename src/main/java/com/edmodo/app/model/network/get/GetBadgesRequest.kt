/*
 * Loads the first five badges of one source type ("system" for the app's, "user" for teachers')
 * awarded to a user, for the profile sections.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class GetBadgesRequest(private val userId: Long, private val sourceType: String) {

    suspend fun await(): PageResult<Badge> = OneAPI.service.getAwardedBadges(userId, sourceType, 1, 5)
}
