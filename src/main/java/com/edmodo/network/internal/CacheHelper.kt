/*
 * Reads and writes cached results of reflected method calls, keyed by the declaring class's simple
 * name, the method name and the JSON form of the arguments. getCachedResult returns a stored
 * Parcelable or list when the method carries a Cache annotation and the entry has not passed its
 * timeout. saveCacheIfNeeded stores a non-null result on an IO coroutine. Both build their key
 * through generateKey, so a saved entry is found again only for the same method and equal
 * serialized arguments.
 */
package com.edmodo.network.internal

import android.os.Parcelable
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.cache.NetworkCacheResult
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.network.CacheException
import com.edmodo.network.http.Cache
import java.lang.reflect.Method

/**
 * With no annotation the cache is never consulted and null comes back; any read failure is logged
 * and also yields null.
 */
fun Method.getCachedResult(args: Array<out Any?>?, annotation : Cache? = getAnnotation(Cache::class.java)): Any? = annotation?.let {
    val key = generateKey(this, args)
    try {
        val cacheResult = CacheHelper.getNetworkCache(key)
        if (cacheResult == null) {
            LogUtil.d { "Cache miss $key" }
            return null
        }

        // A timeout of zero or less means entries never expire. For example, with timeout 60000
        // and cacheTime 1000, the entry expires once the clock passes 61000 and the stale entry is
        // removed.
        if (annotation.timeout > 0 && System.currentTimeMillis() > annotation.timeout + cacheResult.cacheTime) {
            CacheHelper.clearNetworkCacheByKey(key)
            LogUtil.d { "Cache expired $key" }
            return null
        }

        // The Parcelable body takes priority over the list; if both are null the call returns
        // null.
        return (cacheResult.bodyParcelable ?: cacheResult.bodyList)?.also {
            LogUtil.d { "Cache hint $key" }
        }
    } catch (e: Exception) {
        LogUtil.e { "Cache read fail $key" }
    }
    return null
}

/**
 * List elements must each be Parcelable or null. Any other result type throws CacheException,
 * which is caught and logged, so nothing is saved.
 */
fun Method.saveCacheIfNeeded(args: Array<Any?>?, result: Any?, annotation : Cache?) = launchIO {
    if (result == null) return@launchIO
    if (annotation == null) return@launchIO
    val key = generateKey(this@saveCacheIfNeeded, args)
    try {
        val resultCache = when (result) {
            is Parcelable -> NetworkCacheResult(annotation.groupName, key, result)
            is List<*> -> NetworkCacheResult(annotation.groupName, key, bodyList = result.map {
                when (it) {
                    is Parcelable -> it
                    null -> null
                    else -> throw CacheException("Result to be cached isn't Parcelable or List<Parcelable?>")
                }
            })
            else -> throw CacheException("Result to be cached isn't Parcelable or List<Parcelable?>")
        }
        CacheHelper.putNetworkCache(resultCache)
        LogUtil.d { "Cache saved $key" }
        if (annotation.timeout <= 0 && !annotation.forceRequest) {
            LogUtil.e { "Cache has no timeout and no forceRequest" }
        }
    } catch (e: Exception) {
        LogUtil.e(e) { "Cache save fail $key" }
    }
}

private fun generateKey(method: Method, args: Array<out Any?>?): String {
    return buildString {
        append(method.declaringClass.simpleName)
        append('.')
        append(method.name)
        // A null args array is serialized as an empty array, so every no-argument call to a method
        // shares one key.
        append(JsonUtil.toJson(args ?: emptyArray<Any>()))
    }
}
