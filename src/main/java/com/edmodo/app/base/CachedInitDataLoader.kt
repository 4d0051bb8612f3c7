/*
 * Wraps the fragment's cached initial-data fetch as a suspendable call object.
 */
package com.edmodo.app.base

internal class CachedInitDataLoader<Binding, InitData, T, Adapter>(
    private val fragment: BasePagedFragment2<Binding, InitData, T, Adapter>
) {
    suspend operator fun invoke() = fragment.getCachedInitData()
}
