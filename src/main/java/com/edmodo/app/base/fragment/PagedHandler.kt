/*
 * Tracks one-based page loading: each load asks the callback for a page, and the caller must
 * report back through setPageLoaded before another page is requested; the caller sets
 * isAllPageLoaded to stop further loads.
 */
package com.edmodo.app.base.fragment

import com.edmodo.library.core.LogUtil

class PagedHandler(val callback: Callback) {
    interface Callback {

        fun onLoadPage(page: Int)
    }

    var isAllPageLoaded: Boolean = false

    var currentPage: Int = 0
        private set

    /**
     * Zero means no request is in flight; otherwise it holds the page being fetched.
     */
    private var loadingPage: Int = 0

    private val isLoading: Boolean
        get() = loadingPage != 0

    fun loadFirstPage() {
        currentPage = 0
        loadingPage = 1
        isAllPageLoaded = false
        callback.onLoadPage(1)
        LogUtil.d { "loadFirstPage $loadingPage is loading page $loadingPage." }
    }

    fun loadMorePage() {
        if (!isLoading && !isAllPageLoaded) {
            loadingPage = currentPage + 1
            callback.onLoadPage(loadingPage)
            LogUtil.d { "loadMorePage is loading page $loadingPage." }
        } else {
            LogUtil.d { if (isAllPageLoaded) "skip loadMorePage since page isAllPageLoaded is $isAllPageLoaded." else "skip loadMorePage since page $loadingPage is loading." }
        }
    }

    fun setPageLoaded(isSuccess: Boolean) {
        LogUtil.d { "page $loadingPage is loaded, success = $isSuccess." }
        // Only success advances currentPage: at page 2, a failed load of page 3 keeps 2, so the
        // next loadMorePage asks for page 3 again.
        if (isSuccess) {
            currentPage = loadingPage
        }
        loadingPage = 0
    }
}
