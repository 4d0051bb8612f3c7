/*
 * Wraps two lazily created ParcelLruCache instances. The first passes Parcelable values and lists
 * between Intents and Bundles by writing only a string handle into the extras. The second stores
 * network results under an MD5 hex digest of their request key. A network group is invalidated by
 * writing a timestamped clear mark, and a read compares an entry's save time with that mark,
 * dropping stale or unreadable entries. The init functions attach disk storage and limits, and
 * without a Context no disk cache is set up.
 */
@file:JvmName("CacheHelperKt")

package com.edmodo.app.util.cache

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.edmodo.library.core.JsonUtil
import java.security.MessageDigest

/**
 * Each cache is created on first access, and the two are separate instances, so clearing the
 * network cache leaves intent handles untouched.
 */
val intentCache: ParcelLruCache by lazy { ParcelLruCache() }
val networkCache: ParcelLruCache by lazy { ParcelLruCache() }

/**
 * Sizes or times of zero or less leave the cache's current settings. Disk setup runs only when a
 * Context is given, while the memory limits apply even without one.
 */
@JvmOverloads
fun initIntentCache(context: Context? = null, diskCacheMaxSize: Long = 0, memoryCacheMaxSize: Int = 0, memoryCacheTime: Long = 0) {
    context?.let {
        parcelableLoader = it.classLoader
        if (diskCacheMaxSize > 0) {
            intentCache.initDiskCache(it, "intentCache", diskCacheMaxSize = diskCacheMaxSize)
        } else {
            intentCache.initDiskCache(it, "intentCache")
        }
    }

    if (memoryCacheMaxSize > 0) {
        intentCache.setMemoryCacheMaxSize(memoryCacheMaxSize)
    }

    if (memoryCacheTime > 0) {
        intentCache.setMemoryCacheTime(memoryCacheTime)
    }
}

/**
 * Unlike initIntentCache, memory size and time are fixed at 1 and set only when a Context is
 * supplied. A diskCacheMaxSize of zero or less calls initDiskCache without a size.
 */
@JvmOverloads
fun initNetworkCache(context: Context? = null, diskCacheMaxSize: Long = 0) {
    context?.let {
        parcelableLoader = it.classLoader
        if (diskCacheMaxSize > 0) {
            networkCache.initDiskCache(it, "networkCache", diskCacheMaxSize = diskCacheMaxSize)
        } else {
            networkCache.initDiskCache(it, "networkCache")
        }
        networkCache.setMemoryCacheMaxSize(1)
        networkCache.setMemoryCacheTime(1L)
    }
}

/**
 * put Parcelable Cache in intent
 */
fun Intent.putParcelCache(identity: Any?, key: String, value: Parcelable?) {
    // putCache passes the callback a string, and only that string is written into the extras under
    // key, not the Parcelable itself.
    intentCache.putCache(identity, key, value) {
        putExtra(key, it)
    }
}

/**
 * put Parcelable Cache in bundle
 */
fun Bundle.putParcelCache(identity: Any?, key: String, value: Parcelable?) {
    intentCache.putCache(identity, key, value) {
        putString(key, it)
    }
}

/**
 * get Parcelable Cache from intent
 */
fun <T : Parcelable> Intent.getParcelCache(key: String): T? {
    // Reads the string handle back and resolves it in intentCache. A result that is not a
    // Parcelable becomes null through the safe cast.
    return intentCache.getCache(getStringExtra(key)) as? T
}

/**
 * get Parcelable Cache from bundle
 */
fun <T : Parcelable> Bundle.getParcelCache(key: String): T? {
    return intentCache.getCache(getString(key)) as? T
}

/**
 * put Parcelable List Cache in intent
 */
fun Intent.putParcelListCache(identity: Any?, key: String, value: List<Parcelable?>?) {
    intentCache.putListCache(identity, key, value) {
        putExtra(key, it)
    }
}

/**
 * put Parcelable List Cache in bundle
 */
fun Bundle.putParcelListCache(identity: Any?, key: String, value: List<Parcelable?>?) {
    intentCache.putListCache(identity, key, value) {
        putString(key, it)
    }
}

/**
 * get Parcelable List Cache from intent
 */
fun <T : Parcelable> Intent.getParcelListCache(key: String): List<T>? {
    return intentCache.getListCache(getStringExtra(key)) as? MutableList<T>
}

/**
 * get Parcelable List Cache from bundle
 */
fun <T : Parcelable> Bundle.getParcelListCache(key: String): List<T>? {
    return intentCache.getListCache(getString(key)) as? MutableList<T>
}

/**
 * clear network cache
 */
fun clearNetworkCache() {
    // Group clear marks live in the same cache, so both layers lose them along with the stored
    // results.
    networkCache.clearMemoryCache()
    networkCache.clearDiskCache()
}

/**
 * clear network cache by cacheGroup
 */
fun clearNetworkCacheByGroup(cacheGroup: String) {
    // This deletes no entries. It stores a mark holding the current time under the group's hashed
    // key, and getNetworkCache later discards any entry of that group saved at or before that
    // time.
    networkCache.putByteArray(
        null,
        "group-${cacheGroup.toMd5Decode32()}",
        JsonUtil.toJsonBytes(NetworkCacheTimeout(cacheGroup))
    )
}

/**
 * clear network cache by key
 */
fun clearNetworkCacheByKey(key: String) {
    // Only the entry under this hashed key is removed, and any group mark stays.
    val cacheKey = key.toMd5Decode32()
    networkCache.removeCache(cacheKey)
}

/**
 * put network cache
 */
fun putNetworkCache(networkResult: NetworkCacheResult) {
    // The whole result is stored as parcel bytes, including key and cacheTime, which
    // getNetworkCache checks on read.
    val cacheKey = networkResult.key.toMd5Decode32()
    networkCache.putByteArray(
        null,
        cacheKey,
        networkResult.toByteArray()
    )
}

/**
 * get network cache
 */
fun getNetworkCache(key: String): NetworkCacheResult? {
    val cacheKey = key.toMd5Decode32()
    try {
        // The key comparison rejects an entry whose hash matches but whose original key differs.
        val networkResult = networkCache.getByteArray(cacheKey)?.toParcelable() as? NetworkCacheResult
        if (networkResult != null && networkResult.key == key) {
            val cacheTimeout = getNetworkGroupTimeout(networkResult.cacheGroup)
            // The save time must be strictly later than the group mark. An entry saved at 1000
            // with a mark at 1500 or 1000 is stale and deleted. With no group or mark the timeout
            // is 0, so any positive time passes.
            if (networkResult.cacheTime > cacheTimeout) {
                return networkResult
            } else {
                networkCache.removeCache(cacheKey)
            }
        }
    } catch (e: Throwable) {
        // Bytes that fail to parse or cast cause the entry to be removed, so the next read simply
        // misses.
        e.printStackTrace()
        networkCache.removeCache(cacheKey)
    }
    return null
}

/**
 * Returns the time the group was last cleared, or 0 if it has no valid clear mark.
 */
private fun getNetworkGroupTimeout(cacheGroup: String?): Long {
    // Entries without a group are never invalidated by group clears.
    if (cacheGroup.isNullOrEmpty()) {
        return 0L
    }

    val cacheKey = "group-${cacheGroup.toMd5Decode32()}"
    try {
        val cacheTimeout = JsonUtil.fromJsonBytes(networkCache.getByteArray(cacheKey), NetworkCacheTimeout::class.java)
        // The stored group name is compared to rule out another group sharing the same hash.
        if (cacheTimeout != null && cacheTimeout.cacheGroup == cacheGroup) {
            // A mark dated after the current time is deleted and ignored rather than left to make
            // every entry of the group stale until that time passes.
            if (cacheTimeout.cacheTime <= System.currentTimeMillis()) {
                return cacheTimeout.cacheTime
            } else {
                networkCache.removeCache(cacheKey)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        networkCache.removeCache(cacheKey)
    }
    return 0L
}

/**
 * Takes the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex characters. Masking with
 * 0xFF turns a signed byte -1 into "ff", and single-digit values are padded, so 10 becomes "0a".
 */
private fun String.toMd5Decode32(): String {
    return MessageDigest.getInstance("MD5").digest(toByteArray()).run {
        val hexString = StringBuilder(size * 2)
        for (index in indices) {
            val i: Int = get(index).toInt()
            val hex = Integer.toHexString(0xFF and i)
            if (hex.length <= 1) {
                hexString.append(0)
            }
            hexString.append(hex)
        }
        hexString
    }.toString()
}

/**
 * The helpers above in the static form callers use (CacheHelper.getParcelCache(bundle, key)),
 * with the Intent or Bundle as the first argument.
 */
@Suppress("UNCHECKED_CAST")
object CacheHelper {
    @JvmStatic
    @JvmOverloads
    fun initIntentCache(context: Context? = null, diskCacheMaxSize: Long = 0, memoryCacheMaxSize: Int = 0, memoryCacheTime: Long = 0) =
        com.edmodo.app.util.cache.initIntentCache(context, diskCacheMaxSize, memoryCacheMaxSize, memoryCacheTime)

    @JvmStatic
    @JvmOverloads
    fun initNetworkCache(context: Context? = null, diskCacheMaxSize: Long = 0) =
        com.edmodo.app.util.cache.initNetworkCache(context, diskCacheMaxSize)

    @JvmStatic
    fun putParcelCache(intent: Intent, identity: Any?, key: String, value: Parcelable?) =
        intent.putParcelCache(identity, key, value)

    @JvmStatic
    fun putParcelCache(bundle: Bundle, identity: Any?, key: String, value: Parcelable?) =
        bundle.putParcelCache(identity, key, value)

    @JvmStatic
    fun <T : Parcelable?> getParcelCache(intent: Intent, key: String): T? =
        intentCache.getCache(intent.getStringExtra(key)) as? T

    @JvmStatic
    fun <T : Parcelable?> getParcelCache(bundle: Bundle, key: String): T? =
        intentCache.getCache(bundle.getString(key)) as? T

    @JvmStatic
    fun putParcelListCache(intent: Intent, identity: Any?, key: String, value: List<Parcelable?>?) =
        intent.putParcelListCache(identity, key, value)

    @JvmStatic
    fun putParcelListCache(bundle: Bundle, identity: Any?, key: String, value: List<Parcelable?>?) =
        bundle.putParcelListCache(identity, key, value)

    @JvmStatic
    fun <T : Parcelable> getParcelListCache(intent: Intent, key: String): List<T>? = intent.getParcelListCache(key)

    @JvmStatic
    fun <T : Parcelable> getParcelListCache(bundle: Bundle, key: String): List<T>? = bundle.getParcelListCache(key)

    @JvmStatic
    fun clearNetworkCache() = com.edmodo.app.util.cache.clearNetworkCache()

    @JvmStatic
    fun clearNetworkCacheByGroup(cacheGroup: String) = com.edmodo.app.util.cache.clearNetworkCacheByGroup(cacheGroup)

    @JvmStatic
    fun clearNetworkCacheByKey(key: String) = com.edmodo.app.util.cache.clearNetworkCacheByKey(key)

    @JvmStatic
    fun putNetworkCache(networkResult: NetworkCacheResult) = com.edmodo.app.util.cache.putNetworkCache(networkResult)

    @JvmStatic
    fun getNetworkCache(key: String): NetworkCacheResult? = com.edmodo.app.util.cache.getNetworkCache(key)
}
