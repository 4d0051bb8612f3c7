/*
 * Null-and-empty checks and null-to-default fallbacks for strings, collections, maps and arrays,
 * exposed as static methods so Java callers can use them too; each orEmpty overload routes through
 * orElse.
 */
package com.edmodo.app.util

object Check {

    @JvmStatic
    fun isNullOrEmpty(a: CharSequence?): Boolean = a == null || a.isEmpty()

    @JvmStatic
    fun isNullOrBlank(a: CharSequence?): Boolean = a == null || a.toString().trim { it <= ' ' }.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(a: Collection<*>?): Boolean = a == null || a.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(a: Map<*, *>?): Boolean = a == null || a.isEmpty()

    @JvmStatic
    fun <T : Any?> isNullOrEmpty(a: Array<T>?): Boolean = a == null || a.isEmpty()

    @JvmStatic
    fun <T> orEmpty(a: Collection<T>?): Collection<T> = orElse(a, arrayListOf())
    
    @JvmStatic
    fun <T> orEmpty(a: List<T>?): List<T> = orElse(a, arrayListOf())

    @JvmStatic
    fun <K, V> orEmpty(a: Map<K, V>?): Map<K, V> = orElse(a, hashMapOf())
    
    @JvmStatic
    fun <T> orEmpty(a: Set<T>?): Set<T> = orElse(a, hashSetOf())
    
    @JvmStatic
    fun orEmpty(a: String?): String = orElse(a, "")

    @JvmStatic
    fun <T, V> getOrNull(a: T?, mapping: Mapping<T, V>): V? = a?.let { mapping.map(it) }

    @JvmStatic
    fun <T> orElse(a: T?, b: T): T = a ?: b

    interface Mapping<T, V> {
        fun map(t: T): V?
    }
}
