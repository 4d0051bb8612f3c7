/*
 * Lists the search result pages and maps each page, or a result-type string, to the model class
 * for its results.
 */
package com.edmodo.app.page.search.data

import com.edmodo.app.model.datastructure.search.GroupV2SearchResult
import com.edmodo.app.model.datastructure.search.PageResult
import com.edmodo.app.model.datastructure.search.ResourceResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.datastructure.stream.Message

enum class SearchPages(var value: Int) {
    PAGE_ALL_RESULT(0),
    PAGE_RESOURCES(1),
    PAGE_POST(2),
    PAGE_PEOPLE(3),
    PAGE_PAGE(4),
    PAGE_GROUP_V2(5);

    companion object {
        val allPages = SearchPages.values().asList()

        /**
         * Returns every page except the given one and the all-results page. For PAGE_POST that is
         * RESOURCES, PEOPLE, PAGE and GROUP_V2, and a null page removes only the all-results page.
         */
        fun getPagesExcept(page: SearchPages?): List<SearchPages> {
            val list: MutableList<SearchPages> = mutableListOf()
            list.addAll(allPages)
            list.remove(page)
            list.remove(SearchPages.PAGE_ALL_RESULT)
            return list
        }

        /**
         * PAGE_ALL_RESULT and null have no single result class and yield null.
         */
        fun getResultClass(searchPage: SearchPages?) = when (searchPage) {
            SearchPages.PAGE_PEOPLE -> UserSearchResult::class.java
            SearchPages.PAGE_POST -> Message::class.java
            SearchPages.PAGE_RESOURCES -> ResourceResult::class.java
            SearchPages.PAGE_PAGE -> PageResult::class.java
            SearchPages.PAGE_GROUP_V2 -> com.edmodo.app.model.datastructure.search.GroupV2SearchResult::class.java
            else -> null
        }

        /**
         * Both discover and private_discover map to ResourceResult, while message, student,
         * teacher and any unknown type yield null.
         */
        fun getResultClass(type: String?) = when (type) {
            SearchFilter.RESULT_TYPES_POST -> Message::class.java
            SearchFilter.RESULT_TYPES_PEOPLE -> UserSearchResult::class.java
            SearchFilter.RESULT_TYPES_RESOURCES -> ResourceResult::class.java
            SearchFilter.RESULT_TYPES_PRIVATE_DISCOVER -> ResourceResult::class.java
            SearchFilter.RESULT_TYPES_GROUP_V2 -> com.edmodo.app.model.datastructure.search.GroupV2SearchResult::class.java
            SearchFilter.RESULT_TYPES_PAGE -> PageResult::class.java
            else -> null
        }
    }

}
