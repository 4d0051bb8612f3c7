/*
 * Bundles search resource results with their available filters and parcels both lists, which may
 * be null and may contain null entries. Each list is written as a presence int, then a size, then
 * for each item a presence int followed by that item's own parcel data. CREATOR walks the same
 * layout to rebuild them.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class FilterResult(@get:JvmName("resultsProp") val results: List<ResourceResult?>?, val filters: List<SearchFilter?>?) : Parcelable {
    fun getResults() = results


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, results = [a, null] writes 1, 2, 1, a's fields, 0. A null list writes just
        // 0, and an empty list writes 1, 0.
        if (results == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(results.size)
            for (result in results) {
                if (result == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    result.writeToParcel(dest, flags)
                }
            }
        }

        if (filters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(filters.size)
            for (filter in filters) {
                if (filter == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    filter.writeToParcel(dest, flags)
                }
            }
        }
    }



    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FilterResult> = object : Parcelable.Creator<FilterResult> {
            override fun createFromParcel(source: Parcel): FilterResult = FilterResult(
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // The size that was read presizes the ArrayList and drives the loop. With
                        // size 0 the range 0..-1 is empty, so an empty list is returned, which is
                        // distinct from null.
                        val currentSize = source.readInt()
                        val tempResults = ArrayList<ResourceResult?>(currentSize)
                        for (i in 0..currentSize - 1) {
                            val hasItem = source.readInt()
                            if (hasItem == 0) {
                                tempResults.add(null)
                            } else {
                                // Item data is read from the shared parcel position only when its
                                // marker is 1, which keeps later reads aligned.
                                tempResults.add(ResourceResult.CREATOR.createFromParcel(source))
                            }
                        }
                        tempResults
                    },
                    if (source.readInt() != 0) {
                        val currentSize = source.readInt()
                        val tempFilters = ArrayList<SearchFilter?>(currentSize)
                        for (i in 0..currentSize - 1) {
                            val hasItem = source.readInt()
                            if (hasItem == 0) {
                                tempFilters.add(null)
                            } else {
                                tempFilters.add(SearchFilter.CREATOR.createFromParcel(source))
                            }
                        }
                        tempFilters
                    } else {
                        null
                    }
            )

            override fun newArray(size: Int): Array<FilterResult?> = arrayOfNulls(size)
        }
    }


}
