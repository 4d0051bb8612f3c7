/*
 * Lists the communities (school, district, subject and publisher communities) a user follows, a
 * page at a time; pages are kept in the "community" cache group for OneAPI.cache.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface CommunitiesService {

    @GET(url = "/communities")
    @Cache(forceRequest = true, groupName = "community")
    fun getCommunities(
        @Query userId: Long,
        @Query page: Int,
        @Query perPage: Int = 20
    ): PageResult<Community>
}
