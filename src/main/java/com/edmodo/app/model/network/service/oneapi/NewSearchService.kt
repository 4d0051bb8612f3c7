/*
 * Declares queries against the new_search endpoint. Each one fixes its mode and result shape in
 * the URL and adds the page, query text, result types and free-form filter parameters supplied by
 * the caller.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.search.FilterResultPage
import com.edmodo.app.model.datastructure.search.GroupSearchResult
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query
import com.edmodo.network.http.QueryMap

interface NewSearchService {

    /**
     * dateCreated defaults to last Saturday as a UTC string, computed at each call. forceRequest
     * on the stream_items cache group applies to these results, five per page.
     */
    @GET(url = "/new_search?type=search&return_full_message=true&result_types=note")
    @Cache(groupName = "stream_items", forceRequest = true)
    fun getRecentHashtagResults(
        @Query page: Int,
        @Query hashTag: String?,
        @Query
        dateCreated: String = DateUtil.getLastSaturdayUTCFormattedString(),
        @Query perPage: Int = 5
    ): PageResult<SearchResult>

    /**
     * Search groups that match query
     */
    @GET(url = "/new_search?type=search&result_type_filter=group")
    fun getSearchGroupResults(@Query query: String): PageResult<GroupSearchResult>

    /**
     * Version 2.0 search limited by the fixed context value; urlParam entries go out as extra
     * query parameters beside the named ones.
     */
    @GET(url = "/new_search?type=search&return_full_message=true&api_version=2.0" +
            "&context=use_v2:discover,private_discover")
    fun getSearchResourceResults(
        @Query page: Int,
        @Query query: String,
        @Query resultTypes: String?,
        @QueryMap urlParam: Map<String, String>?,
        @Query perPage: Int = 10
    ): FilterResultPage

    /**
     * Same as the resource search, but without the context value or a page size argument.
     */
    @GET(url = "/new_search?type=search&return_full_message=true&api_version=2.0")
    fun getSearchResultsAndFilter(
        @Query page: Int,
        @Query query: String,
        @Query resultTypes: String?,
        @QueryMap urlParam: Map<String, String>?
    ): FilterResultPage

    /**
     * Asks for a total result count; urlParam may be null and holds values of any type.
     */
    @GET(url = "/new_search?type=search&return_full_message=true" +
            "&show_total_result_num=true&use_domain=false&determine_loc=false")
    fun getSearchResults(
        @Query page: Int,
        @Query query: String,
        @Query resultTypes: String?,
        @QueryMap urlParam: Map<String, *>? = null,
        @Query perPage: Int = 20
    ): PageResult<SearchResult>
}
