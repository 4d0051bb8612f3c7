/*
 * Parcelable network response snapshot, tagged with its group, request key and save time for
 * staleness checks.
 */
package com.edmodo.app.util.cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NetworkCacheResult(
        val cacheGroup: String? = null,
        val key: String,
        val bodyParcelable: Parcelable? = null,
        val bodyList: List<Parcelable?>? = null,
        val cacheTime: Long = System.currentTimeMillis()
) : Parcelable
