/*
 * Adapts a discover content type into the arguments of the raw getDiscoverHomeData endpoint call.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.network.base.PageResult

/**
 * Item size comes from getContentSectionItemSize. The second argument is 1 for private-discover
 * types and null otherwise, while subject and grade pass through unchanged.
 */
fun DiscoverHomeService.getDiscoverHomeData(contentType: Int, subjectId: String?, gradeId: String?) : PageResult<DiscoverHome> {
    return getDiscoverHomeData(DiscoverHome.getContentSectionItemSize(contentType),
            (if(DiscoverHomeResource.isPrivateDiscover(contentType)) 1 else null),
            subjectId, gradeId)
}
