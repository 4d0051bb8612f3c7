/*
 * Memoises publisher avatar URLs by user id for the life of the process. A repeated id is answered
 * at once from memory. Otherwise the publisher is fetched on the IO dispatcher within the caller's
 * lifecycle, and the result is reported back on the UI side.
 */
package com.edmodo.app.page.stream

import androidx.collection.LongSparseArray
import androidx.lifecycle.LifecycleOwner

import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

// This class is used to cache publisherInfo.
@Deprecated(message = "If Discover v2 is available, this can be deleted")
object PublisherInfoCache {
    private val mPublisherHashMap = LongSparseArray<String>()

    @JvmStatic
    fun getPublisher(
        lifecycleOwner: LifecycleOwner?,
        publisherUserId: Long,
        onSuccess: ((String?) -> Unit),
        onError: ((NetworkError) -> Unit)
    ) {
        // Neither callback fires when the owner is missing or the id is not positive.
        if (lifecycleOwner == null || publisherUserId <= 0) {
            return
        }
        val cacheAvatarUrl = mPublisherHashMap[publisherUserId]
        if (null != cacheAvatarUrl) {
            onSuccess(cacheAvatarUrl)
        } else {
            lifecycleOwner.launchUI {
                try {
                    val publisher = withIO { OneAPI.getService().getPublisherById(publisherUserId) }
                    // Only non-null URLs are stored, so a publisher without an avatar gets
                    // onSuccess(null) and is fetched again on the next call.
                    publisher?.avatarUrl?.let { mPublisherHashMap.put(publisherUserId, it) }
                    onSuccess(publisher?.avatarUrl)
                } catch (ex: NetworkError) {
                    onError(ex)
                }
            }
        }
    }
}
