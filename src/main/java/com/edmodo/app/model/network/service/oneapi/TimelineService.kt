/*
 * Declares reads for timeline items: one item by string id and a paged, filtered list. Only page
 * is required for the list; the other filters default to null, except activeGroupsOnly, which
 * defaults to true, and perPage, which defaults to 10.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface TimelineService {

    /**
     * Fetches a specific TimelineItem by id
     *
     */
    @GET(url = "/timeline/{id}")
    fun getTimelineItemById(@Path id: String): TimelineItem


    /**
     * Fetching timeline items. All the parameters except page are optional.
     *
     * types = null
     * groupIds = null
     * created = null
     * reviewed = null
     * excludeReviewed = null
     * includeStats = null
     * hasSubmission = null
     * sortDirection = null
     * minTime = null
     * maxTime = null
     * activeGroupsOnly = true
     * canSubmit = null
     * perPage = 10
     *
     * */
    @GET(url = "/timeline")
    fun getTimelineList(
            @Query page: Int,
            @Query types: String? = null,
            @Query groupIds: String? = null,
            @Query created: Boolean? = null,
            @Query reviewed: Boolean? = null,
            @Query excludeReviewed: Boolean? = null,
            @Query includeStats: Boolean? = null,
            @Query hasSubmission: Boolean? = null,
            @Query sortDirection: String? = null,
            @Query minTime: String? = null,
            @Query maxTime: String? = null,
            @Query activeGroupsOnly: Boolean = true,
            @Query canSubmit: Boolean? = null,
            @Query perPage: Int = 10
    ): PageResult<TimelineItem>

}
