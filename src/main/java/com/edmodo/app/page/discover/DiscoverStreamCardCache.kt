/*
 * Keeps small in-memory LRU caches of Discover single resources and collections, keyed by positive
 * id, so repeated card binds avoid refetching. Each getter checks its cache first and on a hit
 * calls onSuccess immediately on the caller's thread; on a miss it launches a coroutine tied to
 * the given LifecycleOwner, fetches on the IO dispatcher, caches a non-null result and then calls
 * onSuccess. The two caches are shared process-wide through this object.
 */
package com.edmodo.app.page.discover

import androidx.collection.LruCache
import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

object DiscoverStreamCardCache {
    /**
     * LruCache with the default size measure counts entries, so this holds at most 12 resources
     * and evicts the least recently used; the collection cache holds 5.
     */
    private val mSingleResourceCache: LruCache<Long, DiscoverSingleResource> = LruCache(12)
    private val mCollectionCache: LruCache<Long, DiscoverCollection> = LruCache(5)

    @JvmStatic
    fun getDiscoverSingleResource(
        resourceId: Long,
        lifecycleOwner: LifecycleOwner?,
        onSuccess: (DiscoverSingleResource) -> Unit
    ) {
        // Null owners or ids of zero or below return at once and onSuccess is never called.
        if (lifecycleOwner == null || resourceId <= 0L) {
            return
        }
        val cachedResource: DiscoverSingleResource? = mSingleResourceCache.get(resourceId)
        if (cachedResource != null) {
            onSuccess.invoke(cachedResource)
            return
        }
        // The fetch runs in a coroutine launched on the owner, which reaches onSuccess only after
        // the await.
        lifecycleOwner.launchUI(block = {
            try {
                val resource: DiscoverSingleResource? = withIO {
                    OneAPI.service.getDiscoverSingleResourceById(resourceId)
                }
                // A null response is neither cached nor reported, so a later call retries the
                // fetch.
                resource?.let {
                    mSingleResourceCache.put(resourceId, it)
                    onSuccess.invoke(it)
                }
            } catch (e: NetworkError) {
                // Network failures are ignored; nothing is cached or reported.
            }
        })
    }

    @JvmStatic
    fun getDiscoverCollection(
        collectionId: Long,
        lifecycleOwner: LifecycleOwner?,
        onSuccess: (DiscoverCollection) -> Unit
    ) {
        if (lifecycleOwner == null || collectionId <= 0L) {
            return
        }
        val cachedResource: DiscoverCollection? = mCollectionCache.get(collectionId)
        if (cachedResource != null) {
            onSuccess.invoke(cachedResource)
            return
        }
        lifecycleOwner.launchUI(block = {
            try {
                val collection: DiscoverCollection? = withIO {
                    OneAPI.service.getDiscoverCollectionById(collectionId)
                }
                collection?.let {
                    mCollectionCache.put(collectionId, it)
                    onSuccess.invoke(it)
                }
            } catch (e: NetworkError) {
                // Network failures are ignored; nothing is cached or reported.
            }
        })
    }
}
