/*
 * Memoizes one value per key in a concurrent map. Lookup first reads without a lock, then repeats
 * the lookup and creates the value under a lock, so each key's creator runs once.
 */
package com.edmodo.network.internal

import java.util.concurrent.ConcurrentHashMap

internal class NotNullCache<Key : Any, Value : Any> {
    private val cache = ConcurrentHashMap<Key, Value>()

    fun getOrCreate(key: Key, creator: () -> Value): Value {
        cache[key]?.let { return it }
        synchronized(cache) {
            return cache[key] ?: creator().also {
                cache[key] = it
            }
        }
    }
}
