/*
 * Handles a failed page load by clearing the loaded flag and returning the fragment's failure
 * result; pages after 1 first report an empty page.
 */
package com.edmodo.app.base

internal class LoadPageExceptionHandler<Binding, InitData, T, Adapter>(
    private val page: Int,
    private val fragment: BasePagedFragment2<Binding, InitData, T, Adapter>,
    private val preData: List<T>,
    private val e: Exception
) {
    suspend operator fun invoke(): Any? {
        fragment.apply {
            // after the first page, report an empty result on top of the earlier data
            if (page > 1) {
                onDataAvailable(listOf(), preData, true, page)
            }
            // Cleared before onLoadDataFail runs.
            pagedHandler.pageLoaded = false
            return onLoadDataFail(page, e)
        }
    }
}
