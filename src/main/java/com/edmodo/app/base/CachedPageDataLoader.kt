/*
 * Binds a page number to the fragment's cached page lookup, callable without arguments.
 */
package com.edmodo.app.base

internal class CachedPageDataLoader<Binding, InitData, T, Adapter>(
    private val fragment: BasePagedFragment2<Binding, InitData, T, Adapter>,
    private val page: Int
) {
    suspend operator fun invoke() = fragment.getCachedPageResult(page)
}
