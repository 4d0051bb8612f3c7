/*
 * The connection failed (unknown host 1001, timeout 1002, stream reset 1003, TLS 1004, refused
 * 1005, other I/O 1050); shown to the user as a network error.
 */
package com.edmodo.app.model.network

import com.edmodo.app.network.R
import com.edmodo.library.core.AppCore

class IONetworkError(override val statusCode: Int, cause: Throwable? = null) : SDKNetworkError(cause) {
    override fun getLocalizedMessage(): String? {
        return AppCore.getStringById(R.string.network_error)
    }
}
