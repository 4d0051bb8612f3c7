/*
 * Lists the badges awarded to a user from one source type ("system", "user" or "district"), a page
 * at a time.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface AwardedBadgesService {

    @GET(url = "/awarded_badges")
    fun getAwardedBadges(
        @Query awardeeId: Long,
        @Query sourceType: String,
        @Query page: Int = 1,
        @Query perPage: Int = 10
    ): PageResult<Badge>
}
