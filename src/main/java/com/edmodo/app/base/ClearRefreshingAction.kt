/*
 * Suspendable step that clears the fragment's refreshing flag and does nothing else.
 */
package com.edmodo.app.base

internal class ClearRefreshingAction<Binding, InitData, T, Adapter>(
    private val fragment: BasePagedFragment2<Binding, InitData, T, Adapter>
) {

    suspend operator fun invoke() {
        fragment.isRefreshing = false
    }
}
