/*
 * Told the search text after the user has paused typing, by the QueryStringHolder (the search
 * screen) it registered with.
 */
package com.edmodo.app.page.search.fragment

interface QueryStringObserver {
    fun onQueryStringChanged(queryString: String?)
}
