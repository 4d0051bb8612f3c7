/*
 * The search screen as its result pages see it: it keeps the current search text and tells the
 * registered observers when it changes.
 */
package com.edmodo.app.page.search.fragment

interface QueryStringHolder {
    fun registerQueryStringObserver(listener: QueryStringObserver?)

    fun unregisterQueryStringObserver(listener: QueryStringObserver?)

    fun getQueryString(): String?
}
