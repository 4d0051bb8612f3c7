/*
 * Returns the result of getCachedInitData, typed as a nullable I.
 */
package com.edmodo.app.base

private suspend fun <I, T, Adapter> BasePagedFragment<I, T, Adapter>.cachedInitDataOrNull(): I? = getCachedInitData()
