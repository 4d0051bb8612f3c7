/*
 * Property delegate that keeps one value per thread, created on first read from the initializer; a
 * separate per-thread flag records whether a value exists.
 */
package com.edmodo.library.core.kotlin

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ReadWriteThreadLocal<V>(
    private val initializer: () -> V
) : ReadWriteProperty<Any?, V> {
    private val isInitialized = NotNullThreadLocal { false }
    private val threadLocal = ThreadLocal<V>()

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        // The flag, not a null check, decides initialization, so a null value is kept instead of
        // being recomputed.
        if (!isInitialized.get()) {
            threadLocal.set(initializer())
            isInitialized.set(true)
        }
        return threadLocal.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        threadLocal.set(value)
        isInitialized.set(true)
    }

}
