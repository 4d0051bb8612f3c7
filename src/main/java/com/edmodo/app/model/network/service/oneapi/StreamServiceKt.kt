/*
 * Extension functions that map app-side choices onto StreamService query parameters. One picks
 * which id parameter a parent stream source fills, and the other turns a stream filter into sort,
 * creator and class flags.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.stream.SortFilter
import com.edmodo.app.model.datastructure.stream.StreamFilter
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.base.PageResult

fun StreamService.getParentMainStreamItems(
        page: Int,
        source: ParentStreamSource?): PageResult<StreamItem>? {
    // A null source or an unlisted type string returns null without a request; in each listed
    // branch source is non-null, and its id fills exactly one id parameter.
    return when (source?.streamSourceType) {
        "group" -> getParentMainStreamItems(page = page, groupIds = source.streamSourceId)
        "relationship" -> getParentMainStreamItems(page = page, childId = source.streamSourceId)
        "school" -> getParentMainStreamItems(page = page, schoolIds = source.streamSourceId)
        "district" -> getParentMainStreamItems(page = page, districtIds = source.streamSourceId)
        else -> null
    }
}


fun StreamService.getMainStreamItems(page: Int,
                                     streamFilter: StreamFilter?,
                                     minId: Long? = null): PageResult<StreamItem> {

    // A missing filter falls back to a default StreamFilter, so the call always has values to
    // read.
    val filter = streamFilter ?: StreamFilter()
    // creatorId is set only when exactly one of byMe and byOther is true. byMe alone gives the
    // current user id with excludeCreatorId false, byOther alone gives the same id with
    // excludeCreatorId true, and both or neither give null and false. classesOnly is true or null,
    // never false.
    return this.getMainStreamItems(
            page = page,
            itemTypes = filter.typeFilter.itemTypes,
            sort = if (filter.sort == SortFilter.LATEST_ACTIVITY) "activity_date" else null,
            excludeCreatorId = filter.byOther && !filter.byMe,
            creatorId = if (filter.byMe != filter.byOther) AppSession.getCurrentUserId() else null,
            minId = minId,
            classesOnly = if (filter.classActivityOnly) true else null
    )
}
