/*
 * ThreadLocal that fills each thread's value from initializer and asserts non-null on get().
 */
package com.edmodo.library.core.kotlin

internal class NotNullThreadLocal<T>(private val initializer: () -> T) : ThreadLocal<T>() {
    override fun initialValue(): T = initializer()
    override fun get(): T = super.get()!!
}
