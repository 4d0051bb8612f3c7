/*
 * Base of the exceptions the service proxy raises itself (wrong thread, login needed, cache,
 * server answers), with a message and an optional cause.
 */
package com.edmodo.network

open class NetworkException(message: String?, cause: Throwable?) : Exception(message, cause)
