/*
 * Reports a Discover resource for one of the flagging reasons, with the reporter's note.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface FlaggedResourcesService {

    @POST(url = "/flagged_resources")
    fun reportFlaggedResource(
        @BodyField sourceId: Long,
        @BodyField flaggingReasonId: Long,
        @BodyField moreInfo: String?,
        @BodyField sourceType: String = "discover_resource"
    )
}
