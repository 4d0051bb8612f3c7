/*
 * Binds a page number to the fragment's page fetch for a no-argument call.
 */
package com.edmodo.app.base

internal class PageDataLoader<Binding, InitData, T, Adapter>(
    private val fragment: BasePagedFragment2<Binding, InitData, T, Adapter>,
    private val page: Int
) {
    suspend operator fun invoke() = fragment.getPageResult(page)
}
