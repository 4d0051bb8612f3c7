/*
 * Completes a successful page load: it reports success, marks the page loaded and checks for the
 * list end, then may load more.
 */
package com.edmodo.app.base

import com.edmodo.app.model.network.base.PageResult
import kotlinx.coroutines.delay

private suspend fun <I, T, Adapter> BasePagedFragment<I, T, Adapter>.loadPageAfterDelay(
    page: Int,
    pageData: PageResult<T>
) {
    onLoadDataSuccess(page)
    pagedHandler.pageLoaded = true
    checkEndOfList(pageData)
    // short pause before checking whether more data is needed
    delay(200L)
    loadMoreDataIfNeed()
}
