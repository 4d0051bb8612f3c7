/*
 * Normalizes any throwable into a NetworkError: existing ones pass through, known socket and TLS
 * exceptions become IONetworkError with distinct codes, other IOExceptions get 1050, and the
 * network library's exceptions map to their own subclasses.
 */
@file:JvmName("NetworkErrorKt")

package com.edmodo.app.model.network

import com.edmodo.network.NeedLoginException
import com.edmodo.network.ServerException
import com.edmodo.network.WrongThreadException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import okhttp3.internal.http2.StreamResetException

fun Throwable.toNetworkError(): NetworkError {
    return when (this) {
        is NetworkError -> this
        is UnknownHostException -> IONetworkError(1001, this)
        is SocketTimeoutException -> IONetworkError(1002, this)
        is StreamResetException -> IONetworkError(1003, this)
        is SSLException -> IONetworkError(1004, this)
        is ConnectException -> IONetworkError(1005, this)
        is IOException -> IONetworkError(1050, this)
        is WrongThreadException -> WrongThreadNetworkError(this.message)
        is NeedLoginException -> NeedLoginNetworkError(this.message)
        is ServerException -> ServerNetworkError(this.code, this.body)
        else -> UnknownNetworkError(this)
    }
}
