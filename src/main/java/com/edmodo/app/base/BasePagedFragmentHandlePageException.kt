/*
 * Handles a failed page load; page one skips the empty update, then the loaded flag clears and
 * onLoadDataFail's result is returned.
 */
package com.edmodo.app.base

internal suspend fun <I, T, Adapter> BasePagedFragment<I, T, Adapter>.handlePageException(
    page: Int,
    preData: List<T?>,
    e: Exception
): Any? {
    // for later pages, report an empty completed page before failing
    if (page > 1) {
        onDataAvailable(emptyList(), preData, true, page)
    }
    pagedHandler.pageLoaded = false
    return onLoadDataFail(page, e)
}
