/*
 * Cache-layer handler that rethrows any exception's root cause as a network error, so callers
 * catch one error type.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.model.network.toNetworkError
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.network.CacheServiceHandler

object CacheHandler : CacheServiceHandler {
    override fun onException(e: Exception) {
        throw e.findRootCause().toNetworkError()
    }
}
