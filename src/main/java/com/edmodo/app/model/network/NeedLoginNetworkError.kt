/*
 * A request needed a signed-in token and none could be had; the session is logged out.
 */
package com.edmodo.app.model.network

class NeedLoginNetworkError(message: String? = null) : SDKNetworkError(null, message) {
    override val statusCode: Int
        get() = 2002
}
