/*
 * Wraps a lambda as a Runnable that catches any Throwable, prints its stack trace and reduces it
 * to its root cause.
 */
package com.edmodo.app.track

import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.findRootCause

internal class CatchExceptionRunnable(
    val runnable: () -> Unit
) : Runnable {
    override fun run() {
        try {
            runnable.invoke()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            val rootCause = throwable.findRootCause()
            // Root causes that NetworkErrorHandler ignores go only to the error log; all others
            // are wrapped in TrackingException and reported.
            val ex = if (NetworkErrorHandler.isLogIgnored(rootCause)) {
                LogUtil.e(rootCause)
                return
            } else {
                TrackingException(rootCause)
            }
            ExceptionLogUtil.log(ex)
        }
    }
}
