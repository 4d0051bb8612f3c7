/*
 * Returns the result of getCachedPageResult for the given page, typed as nullable.
 */
package com.edmodo.app.base

import com.edmodo.app.model.network.base.PageResult

private suspend fun <I, T, Adapter> BasePagedFragment<I, T, Adapter>.cachedPageDataOrNull(page: Int): PageResult<T>? = getCachedPageResult(page)
