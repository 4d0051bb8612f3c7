/*
 * Reads the Discover home sections (each with itemSize items, private Discover when isPrivate is
 * 1, optionally by subject and grade); pages are kept in the "discover" cache group for
 * OneAPI.cache. The extension adapts a discover content type into the arguments of that call.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface DiscoverHomeService {

    @GET(url = "/discover_home")
    @Cache(forceRequest = true, groupName = "discover")
    fun getDiscoverHomeData(
        @Query itemSize: Int,
        @Query isPrivate: Int?,
        @Query subjectId: String?,
        @Query gradeId: String?
    ): PageResult<DiscoverHome>
}

/**
 * Item size comes from getContentSectionItemSize. The second argument is 1 for private-discover
 * types and null otherwise, while subject and grade pass through unchanged.
 */
fun DiscoverHomeService.getDiscoverHomeData(contentType: Int, subjectId: String?, gradeId: String?) : PageResult<DiscoverHome> {
    return getDiscoverHomeData(DiscoverHome.getContentSectionItemSize(contentType),
            (if(DiscoverHomeResource.isPrivateDiscover(contentType)) 1 else null),
            subjectId, gradeId)
}
