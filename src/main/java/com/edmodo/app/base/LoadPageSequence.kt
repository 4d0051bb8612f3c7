/*
 * Runs a loaded page's success steps in order: report success, mark the page loaded, then check
 * for the list's end.
 */
package com.edmodo.app.base

import com.edmodo.app.model.network.base.PageResult
import kotlinx.coroutines.delay

internal class LoadPageSequence<Binding, InitData, T, Adapter>(
    private val fragment: BasePagedFragment2<Binding, InitData, T, Adapter>,
    private val page: Int,
    private val pageData: PageResult
) {
    suspend operator fun invoke() {
        fragment.onLoadDataSuccess(page)
        fragment.pagedHandler.pageLoaded = true
        fragment.checkEndOfList(pageData)

        // A 200 ms pause comes before asking whether to load more.
        delay(200)

        fragment.loadMoreDataIfNeed()
    }
}
