/*
 * Turns off the fragment's refreshing indicator by passing false to setRefreshing.
 */
package com.edmodo.app.base

private suspend fun <I, T, Adapter> BasePagedFragment<I, T, Adapter>.resetRefreshing() {
    setRefreshing(false)
}
