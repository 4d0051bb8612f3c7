/*
 * Reads one Discover collection, and its content laid out as Discover home sections (one page
 * holds the whole collection).
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path

interface DiscoverCollectionsService {

    @GET(url = "/discover_collections/{collectionId}")
    fun getDiscoverCollectionById(@Path collectionId: Long): DiscoverCollection

    @GET(url = "/v3/discover_collections/{collectionId}/sections")
    fun getV3DiscoverCollectionPage(@Path collectionId: Long): PageResult<DiscoverHome>
}
