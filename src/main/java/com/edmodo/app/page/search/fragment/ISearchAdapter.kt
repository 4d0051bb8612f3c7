/*
 * A search result list adapter: it takes the total number of results for its count header and
 * footers, and the style of its title header.
 */
package com.edmodo.app.page.search.fragment

interface ISearchAdapter {
    fun setTotalCount(count: Int)

    fun setStyle(style: Int)
}
