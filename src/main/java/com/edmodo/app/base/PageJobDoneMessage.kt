/*
 * Builds completion text for a page: 3 gives "job done for page 3".
 */
package com.edmodo.app.base

internal class PageJobDoneMessage(
    private val page: Int
) {
    operator fun invoke() = "job done for page $page"
}
