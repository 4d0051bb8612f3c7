/*
 * A two-level cache of Parcelable values kept as parcel bytes: a memory LRU limited by bytes and
 * by age, backed (once initDiskCache has run) by a disk LRU in the app's cache folder. Values put
 * with putCache are found again through the handle string handed to the callback, which callers
 * write into Intent or Bundle extras instead of the value itself. Byte arrays can also be stored
 * under a key of the caller's choice. Default limits: 10 MiB disk, 5 MiB memory, 30 minutes as
 * milliseconds.
 */
package com.edmodo.app.util.cache

import android.content.Context
import android.os.Parcelable
import android.util.LruCache
import com.bumptech.glide.disklrucache.DiskLruCache
import com.edmodo.library.core.LogUtil
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicLong

private const val DEFAULT_DISK_CACHE_SIZE: Long = 10 * 1024 * 1024
private const val DEFAULT_MEMORY_CACHE_SIZE: Int = 5 * 1024 * 1024
private const val DEFAULT_MEMORY_CACHE_TIME: Long = 30 * 60 * 1000

class ParcelLruCache {

    private class Entry(val bytes: ByteArray, val savedAt: Long = System.currentTimeMillis())

    private var memoryCacheTime: Long = DEFAULT_MEMORY_CACHE_TIME

    private var memoryCache = newMemoryCache(DEFAULT_MEMORY_CACHE_SIZE)

    private var diskCache: DiskLruCache? = null

    /**
     * Makes every handle unique, also for the same identity and key.
     */
    private val handleCounter = AtomicLong()

    private fun newMemoryCache(maxSize: Int) = object : LruCache<String, Entry>(Math.max(maxSize, 1)) {
        override fun sizeOf(key: String, value: Entry): Int = Math.max(value.bytes.size, 1)
    }

    //----------------------------------------------------- setup -----------------------------------------------------

    @Synchronized
    fun initDiskCache(context: Context, name: String, diskCacheMaxSize: Long = DEFAULT_DISK_CACHE_SIZE) {
        try {
            diskCache?.close()
            diskCache = DiskLruCache.open(File(context.cacheDir, name), 1, 1, diskCacheMaxSize)
        } catch (e: IOException) {
            LogUtil.e(e) { "Cannot open the $name disk cache" }
            diskCache = null
        }
    }

    @Synchronized
    fun setMemoryCacheMaxSize(maxSize: Int) {
        memoryCache = newMemoryCache(maxSize)
    }

    @Synchronized
    fun setMemoryCacheTime(time: Long) {
        memoryCacheTime = time
    }

    //----------------------------------------------------- values behind handles -----------------------------------------------------

    /**
     * Stores [value] and passes its handle to [callback]; a null value stores nothing and hands
     * over no handle.
     */
    fun putCache(identity: Any?, key: String, value: Parcelable?, callback: (String) -> Unit) {
        if (value == null) {
            return
        }
        val handle = newHandle(identity, key)
        putByteArray(identity, handle, value.toByteArray())
        callback(handle)
    }

    fun getCache(handle: String?): Parcelable? =
        getByteArray(handle)?.toParcelable()

    fun putListCache(identity: Any?, key: String, value: List<Parcelable?>?, callback: (String) -> Unit) {
        if (value == null) {
            return
        }
        val handle = newHandle(identity, key)
        putByteArray(identity, handle, value.toByteArray())
        callback(handle)
    }

    fun getListCache(handle: String?): List<Parcelable>? =
        getByteArray(handle)?.toParcelableList()?.let { it as List<Parcelable> }

    private fun newHandle(identity: Any?, key: String): String {
        val owner = identity?.let { "${it.javaClass.name}@${System.identityHashCode(it)}" } ?: "none"
        return "$owner/$key/${System.currentTimeMillis()}-${handleCounter.incrementAndGet()}"
    }

    //----------------------------------------------------- bytes under keys -----------------------------------------------------

    /**
     * [identity] names the owner of the bytes in log output only; [key] finds them again.
     */
    @Synchronized
    fun putByteArray(identity: Any?, key: String, bytes: ByteArray) {
        memoryCache.put(key, Entry(bytes))
        val disk = diskCache ?: return
        try {
            val editor = disk.edit(diskKey(key)) ?: return
            try {
                editor.getFile(0).writeBytes(bytes)
                editor.commit()
            } finally {
                editor.abortUnlessCommitted()
            }
        } catch (e: IOException) {
            LogUtil.e(e) { "Cannot write $key of $identity to the disk cache" }
        }
    }

    /**
     * Memory first (while younger than the memory time), then disk; null when neither has it.
     */
    @Synchronized
    fun getByteArray(key: String?): ByteArray? {
        if (key == null) {
            return null
        }
        memoryCache.get(key)?.let { entry ->
            if (System.currentTimeMillis() - entry.savedAt < memoryCacheTime) {
                return entry.bytes
            }
            memoryCache.remove(key)
        }
        val disk = diskCache ?: return null
        return try {
            disk.get(diskKey(key))?.getFile(0)?.readBytes()
        } catch (e: IOException) {
            LogUtil.e(e) { "Cannot read $key from the disk cache" }
            null
        }
    }

    @Synchronized
    fun removeCache(key: String) {
        memoryCache.remove(key)
        try {
            diskCache?.remove(diskKey(key))
        } catch (e: IOException) {
            LogUtil.e(e) { "Cannot remove $key from the disk cache" }
        }
    }

    @Synchronized
    fun clearMemoryCache() {
        memoryCache.evictAll()
    }

    /**
     * Deletes the disk files and reopens an empty cache in the same folder.
     */
    @Synchronized
    fun clearDiskCache() {
        val disk = diskCache ?: return
        try {
            val directory = disk.directory
            val maxSize = disk.maxSize
            disk.delete()
            diskCache = DiskLruCache.open(directory, 1, 1, maxSize)
        } catch (e: IOException) {
            LogUtil.e(e) { "Cannot clear the disk cache" }
            diskCache = null
        }
    }

    /**
     * Disk keys may only hold [a-z0-9_-], so any key is stored under its SHA-1 hex digest.
     */
    private fun diskKey(key: String): String =
        MessageDigest.getInstance("SHA-1").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
}
