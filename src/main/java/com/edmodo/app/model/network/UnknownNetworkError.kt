/*
 * SDK error wrapping an optional cause, always reporting status code 2050.
 */
package com.edmodo.app.model.network

class UnknownNetworkError(cause: Throwable? = null) : SDKNetworkError(cause) {
    override val statusCode: Int
        get() = 2050
}
