/*
 * Adds helpers on AbTestsService that query through getAbTestWithoutCachePrivate, so their results
 * never reach SaveAbTestToSession: one fetches a fixed test key and one reduces a key's value to a
 * boolean.
 */
@file:JvmName("AbTestsServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase

fun AbTestsService.getEgyptOnbNextEnabledAbTest(): Map<String, String>? {
    return getAbTestWithoutCachePrivate("mobile-egypt-onb-next-enabled")
}

/**
 * Returns a result [Boolean] if the given AbTest experiment is enabled or not.
 *
 * Returns false if network call fails.
 */
fun AbTestsService.isMainAbTestEnabledWithoutCache(key: String): Boolean {
    return try {
        val result = getAbTestWithoutCachePrivate(key)
        // The match ignores case, so a value of "Enabled" also counts as on.
        result?.get(key).equalsIgnoreCase("enabled")
    } catch (e: NetworkError) {
        // Only NetworkError is turned into false; any other exception reaches the caller.
        LogUtil.e(e) { "Failed to check ab test." }
        false
    }
}
