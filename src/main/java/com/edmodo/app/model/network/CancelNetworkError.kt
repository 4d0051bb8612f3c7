/*
 * A request that was cancelled; nothing is shown for it.
 */
package com.edmodo.app.model.network

class CancelNetworkError(cause: Throwable? = null) : SDKNetworkError(cause) {
    override val statusCode: Int
        get() = 2003
}
