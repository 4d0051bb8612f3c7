/*
 * Creates a property delegate holding a separate, lazily initialized value for each thread.
 */
package com.edmodo.library.core.kotlin

import kotlin.properties.ReadWriteProperty

fun <T> threadLocal(initializer: () -> T): ReadWriteProperty<Any?, T> {
    return ReadWriteThreadLocal(initializer)
}
