/*
 * Requests a page of engagements keyed by resource id, resource type and engagement type,
 * optionally narrowed by group or user. latest defaults to true and perPage to ten.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.engagements.Engagement
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface EngagementsService {

    @GET(url = "/engagements")
    fun getEngagements(@Query resourceId: Long, @Query resourceType: String, @Query type: String, @Query groupId: Long? = null, @Query userId: Long? = null, @Query page: Int, @Query perPage: Int = 10, @Query latest: Boolean = true): PageResult<Engagement>
}
