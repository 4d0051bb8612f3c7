/*
 * Holds a parcelable snapshot of timeline items, grouped by int key, for one group-ids string. It
 * is kept on disk through CacheHelper under a key that joins the current user id and the group
 * ids. writeToParcel and Creator.createFromParcel must stay in step: group ids, then map size,
 * then for each entry its key, its list size and each TimelineItem.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.cache.NetworkCacheResult

data class PlannerCalendarCacheResult(
        val groupIds: String?,
        val dataMap: Map<Int, List<TimelineItem>>
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any mismatch would misalign
     * every later read.
     */
    class Creator : Parcelable.Creator<PlannerCalendarCacheResult> {
        override fun newArray(size: Int): Array<PlannerCalendarCacheResult?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): PlannerCalendarCacheResult {
            val groupIds = parcel.readString()

            val mapSize = parcel.readInt()
            val dataMap = mutableMapOf<Int, MutableList<TimelineItem>>()
            // A map size of 0 yields an empty map.
            for (i in 0 until mapSize) {
                val dayType = parcel.readInt()
                val listSize = parcel.readInt()
                val list = mutableListOf<TimelineItem>()
                for (j in 0 until listSize) {
                    list.add(TimelineItem.CREATOR.createFromParcel(parcel))
                }
                // A repeated key would replace the earlier list, but writeToParcel iterates a Map
                // and so never writes duplicates.
                dataMap[dayType] = list
            }

            return PlannerCalendarCacheResult(groupIds, dataMap)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlannerCalendarCacheResult> = Creator()

        /**
         * Based on the group ids to load the cache result
         */
        fun loadFromDisk(groupIds: String?): PlannerCalendarCacheResult? {
            // Returns null when there is no cache entry or it has no body. The user id in the key
            // keeps each user's cache apart. A null groupIds becomes the text "null" in the key.
            val parcelable = CacheHelper.getNetworkCache(
                    "PlannerCalendarDataLoader_${AppSession.getCurrentUserId()}_$groupIds")?.bodyParcelable ?: return null
            // Anything of another type stored under this key yields null rather than a cast
            // failure.
            return if (parcelable is PlannerCalendarCacheResult) {
                parcelable
            } else {
                null
            }
        }
    }

    fun saveToDisk() {
        // The key format must match loadFromDisk exactly, or saved data can never be found again.
        CacheHelper.putNetworkCache(NetworkCacheResult(null,
                "PlannerCalendarDataLoader_${AppSession.getCurrentUserId()}_$groupIds", this))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupIds)

        out.writeInt(dataMap.size)
        // For example, {1: [a, b]} writes size 1, then key 1, count 2, then a and b.
        dataMap.forEach { (key, value) ->
            out.writeInt(key)
            out.writeInt(value.size)
            value.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}
