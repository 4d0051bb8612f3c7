/*
 * Cache failure text for a page, e.g. "cache exception for page 2".
 */
package com.edmodo.app.base

internal class CachePageDataError(
    private val page: Int
) {
    operator fun invoke() = "cache exception for page $page"
}
