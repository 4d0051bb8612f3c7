/*
 * The default onException rethrows, so failures propagate unless an implementation overrides it.
 */
package com.edmodo.network

interface CacheServiceHandler {
    fun onException(e: Exception) {
        throw e
    }
}
