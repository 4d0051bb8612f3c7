/*
 * Records exceptions that are caught and survived (invalid types, missing listeners, failed
 * requests): they are written to the error log with their stack trace instead of crashing.
 */
package com.edmodo.library.core

object ExceptionLogUtil {
    @JvmStatic
    fun log(throwable: Throwable) {
        LogUtil.e(throwable) { "Non-fatal exception: $throwable" }
    }
}

fun log(throwable: Throwable) = ExceptionLogUtil.log(throwable)
