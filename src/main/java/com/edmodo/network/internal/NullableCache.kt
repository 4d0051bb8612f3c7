/*
 * Extends the not-null cache to null keys and null results by storing a private Null marker in
 * their place. A null result is therefore cached too, and its creator is not run again.
 */
package com.edmodo.network.internal

internal class NullableCache<Key : Any, Value : Any> {
    private val cache = NotNullCache<Any, Any>()

    fun getOrCreate(key: Key?, creator: () -> Value?): Value? {
        // null keys and values are stored as the Null marker
        val notNullValue = cache.getOrCreate(
            key ?: Null
        ) { creator() ?: Null }
        return if (notNullValue == Null) {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            notNullValue as Value?
        }
    }

    private object Null
}
