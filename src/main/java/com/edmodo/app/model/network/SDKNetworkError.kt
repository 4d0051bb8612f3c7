/*
 * Base for client-side network errors; message defaults to the cause's message.
 */
package com.edmodo.app.model.network

sealed class SDKNetworkError(cause: Throwable? = null, message: String? = cause?.message) : NetworkError(cause, message) {

}
