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

fun NewSearchService.getSearchResourceResults(parameters: SearchParameters?): FilterResultPage? {
    if (parameters == null) return null
    val query = if (parameters.searchQuery.isNullOrBlank()) " " else parameters.searchQuery
    val filters = parameters.searchFilter?.mapNotNull { filter -> filter?.searchUrlParam?.entries }
            ?.flatten()
            ?.associate { param -> param.key to param.value }

    return getSearchResourceResults(parameters.pageNumber, query, parameters.resultType, filters)
}

/**
 * Unlike the two functions above, this one takes its values directly and never returns null.
 */
fun NewSearchService.getSearchResults(
    searchQuery: String?, resultTypes: String?, searchFilter: List<SearchFilter?>?, page: Int
): PageResult<SearchResult> {
    val query = if (searchQuery.isNullOrBlank()) " " else searchQuery
    val filters = searchFilter?.mapNotNull { it?.searchUrlParam?.entries }
            ?.flatten()
            ?.associate { param -> param.key to param.value }

    return getSearchResults(page, query, resultTypes, filters)
}
