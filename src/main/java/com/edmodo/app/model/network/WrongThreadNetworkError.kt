/*
 * A request was started on the main thread and refused before it was sent.
 */
package com.edmodo.app.model.network

class WrongThreadNetworkError(message: String? = null) : SDKNetworkError(null, message) {
    override val statusCode: Int
        get() = 2001
}
