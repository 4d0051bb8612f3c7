/*
 * Declares two recipient lookups: a compact list by type, and a paged search with optional
 * filters.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface RecipientsService {

    /**
     * The compact response is parsed as rows of strings, one inner list per row.
     */
    @GET(url = "/recipients.compact_json")
    fun getCompactRecipients(@Query type: String): List<List<String>>

    /**
     * Every filter is optional and defaults to null, and paging starts at 1.
     */
    @GET(url = "/recipients")
    fun getRecipients(@Query query :String? = null,
                      @Query type :String? = null,
                      @Query skipCache :Boolean? = null,
                      @Query recipientId: Long? = null,
                      @Query page: Int = 1): PageResult<BaseRecipient>
}
