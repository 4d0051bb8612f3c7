/*
 * Lists the members of a community, a page at a time; pages are kept in the "community" cache
 * group for OneAPI.cache.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.communities.CommunityMembership
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface CommunityMembershipsService {

    @GET(url = "/community_memberships")
    @Cache(forceRequest = true, groupName = "community")
    fun getCommunityMemberships(
        @Query communityId: String?,
        @Query page: Int,
        @Query perPage: Int = 20
    ): PageResult<CommunityMembership>
}
