/*
 * Turns a failure into user feedback: showToast unwraps to the root cause, drops cancellations,
 * logs ignored errors and toasts the localized message of other exceptions, also logging the ones
 * that are neither server nor IO errors. A shared, time-keyed cache limits each text to one toast
 * per second.
 */
@file:JvmName("NetworkErrorHandlerKt")

package com.edmodo.app.model.network

import android.os.SystemClock
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.DEFAULT_EXCLUSION_CAUSES
import com.edmodo.library.core.kotlin.findRootCause
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import okhttp3.internal.http2.StreamResetException

/**
 * The object form callers use: NetworkErrorHandler.showToast(e), NetworkErrorHandler.isLogIgnored(e).
 */
object NetworkErrorHandler {
    @JvmStatic
    fun showToast(e: Throwable) = e.showToast()

    @JvmStatic
    fun isLogIgnored(error: Throwable) = com.edmodo.app.model.network.isLogIgnored(error)
}

private val sentToastMap = sortedMapOf<Long, String>()
private const val NETWORK_EXCEPTION_TOAST_INTERVAL = 1000L

fun Throwable.showToast() {
    val e = findRootCause(*DEFAULT_EXCLUSION_CAUSES, CancellationException::class.java)
    if (e is CancellationException || e is CancelNetworkError) return
    when (e) {
        is IgnoredNetworkError -> LogUtil.e(e.cause ?: e) { "Ignored network error" }
        is ServerNetworkError, is IONetworkError -> e.localizedMessage.showToastWithoutDuplicate()
        is Exception -> {
            e.localizedMessage.showToastWithoutDuplicate()
            ExceptionLogUtil.log(e)
        }
        else -> {
            ExceptionLogUtil.log(e)
        }
    }
}

fun isLogIgnored(error: Throwable): Boolean {
    // Checks the given throwable itself, not its causes.
    return error is ServerNetworkError
            || error is IONetworkError
            || error is UnknownHostException
            || error is SocketTimeoutException
            || error is StreamResetException
            || error is SSLException
            || error is ConnectException
}

private fun String?.showToastWithoutDuplicate() {
    val now = SystemClock.elapsedRealtime()

    val showToast = synchronized(sentToastMap) {
        // Remove expired toast from sent message cache
        sentToastMap.headMap(now - NETWORK_EXCEPTION_TOAST_INTERVAL).keys.toLongArray().forEach {
            sentToastMap.remove(it)
        }

        // Decide whether to show toast
        this != null && !sentToastMap.containsValue(this).also {
            if (!it) {
                sentToastMap[now] = this
            }
        }
    }

    if (showToast) {
        ToastUtil.showShort(this)
    } else {
        LogUtil.d { "Skip shown toast: $this" }
    }
}
