/*
 * Turns search parameters and filter lists into calls on NewSearchService, normalising the query
 * text and merging the URL parameters of every filter into one map.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.search.FilterResultPage
import com.edmodo.app.model.datastructure.search.SearchParameters
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.search.data.SearchFilter

fun NewSearchService.getSearchResultsAndFilter(parameters: SearchParameters?): FilterResultPage? {
    // A null parameters object returns null without any request.
    if (parameters == null) return null
    // A null or blank query becomes a single space, so the query argument is never empty.
    val query = if (parameters.searchQuery.isNullOrBlank()) " " else parameters.searchQuery
    // Null filters and filters without parameters are skipped. On a duplicate key, associate keeps
    // the last value, so filters giving grade=5 then grade=6 send grade=6. A null filter list
    // gives null.
    val filters = parameters.searchFilter?.mapNotNull { filter -> filter?.searchUrlParam?.entries }
            ?.flatten()
            ?.associate { param -> param.key to param.value }

    return getSearchResultsAndFilter(parameters.pageNumber, query, parameters.resultType, filters)
}

fun NewSearchService.getSearchResourceResults(params: SearchParameters?): FilterResultPage? {
    if (params == null) return null
    val query = if (params.searchQuery.isNullOrBlank()) " " else params.searchQuery
    val filters = params.searchFilter?.mapNotNull { filter -> filter?.searchUrlParam?.entries }
            ?.flatten()
            ?.associate { param -> param.key to param.value }

    return getSearchResourceResults(params.pageNumber, query, params.resultType, filters)
}

/**
 * Unlike the two functions above, this one takes its values directly and never returns null.
 */
fun NewSearchService.getSearchResults(
    query: String?, tabResultType: String?, searchFilters: List<SearchFilter?>?, page: Int
): PageResult<SearchResult> {
    val q = if (query.isNullOrBlank()) " " else query
    val filters = searchFilters?.mapNotNull { it?.searchUrlParam?.entries }
            ?.flatten()
            ?.associate { param -> param.key to param.value }

    return getSearchResults(page, q, tabResultType, filters)
}

/*
 * The same three calls with the service as the first argument (the Java static form some callers
 * use: getSearchResults(service, query, tabResultType, filters, page)).
 */
@JvmName("getSearchResultsAndFilterOf")
fun getSearchResultsAndFilter(service: NewSearchService, parameters: SearchParameters?): FilterResultPage? =
    service.getSearchResultsAndFilter(parameters)

@JvmName("getSearchResourceResultsOf")
fun getSearchResourceResults(service: NewSearchService, params: SearchParameters?): FilterResultPage? =
    service.getSearchResourceResults(params)

@JvmName("getSearchResultsOf")
fun getSearchResults(
    service: NewSearchService, query: String?, tabResultType: String?, searchFilters: List<SearchFilter?>?, page: Int
): PageResult<SearchResult> = service.getSearchResults(query, tabResultType, searchFilters, page)
