/*
 * Clear mark for a cache group, stored as JSON and timestamped at creation.
 */
package com.edmodo.app.util.cache

data class NetworkCacheTimeout(
        val cacheGroup: String,
        val cacheTime: Long = System.currentTimeMillis()
)
