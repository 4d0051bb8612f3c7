/*
 * Unwraps reflection wrapper exceptions to reach the throwable that actually caused a failure.
 */
package com.edmodo.library.core.kotlin

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException

val DEFAULT_EXCLUSION_CAUSES = arrayOf<Class<out Exception>>(
    InvocationTargetException::class.java, UndeclaredThrowableException::class.java
)

/**
 * 查找根原因结果.
 */
fun Throwable.findRootCause(vararg exclude: Class<out Throwable> = DEFAULT_EXCLUSION_CAUSES): Throwable {
    val cause = cause
    return if (cause != null && cause != this) {
        // Only excluded wrapper types are skipped: an InvocationTargetException caused by
        // IllegalStateException returns the IllegalStateException.
        val rootCause = if (exclude.any { it.isAssignableFrom(javaClass) }) {
            cause.findRootCause(*exclude)
        } else {
            this
        }
        rootCause
    } else {
        this
    }
}
