package com.edmodo.app.model.network

/**
 * NetworkError subtype that carries its own status code and an optional cause.
 */
class IgnoredNetworkError(override val statusCode: Int, cause: Throwable? = null) :
    NetworkError(cause)
