/*
 * Reads Discover resources: one by id, or a page of those matching a query (the query string of a
 * Discover "view all" section).
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query
import com.edmodo.network.http.QueryMap

interface DiscoverResourcesService {

    @GET(url = "/discover_resources/{resourceId}")
    fun getDiscoverSingleResourceById(@Path resourceId: Long): DiscoverSingleResource

    @GET(url = "/discover_resources")
    fun getDiscoverSingleResourcePage(
        @QueryMap query: Map<String, *>?,
        @Query page: Int,
        @Query perPage: Int = 10
    ): PageResult<DiscoverSingleResource>
}
