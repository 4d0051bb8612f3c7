/*
 * Wraps a nullable list of nullable UserSearchResult entries so it can pass through a Parcel. The
 * layout is a presence flag for the list, then its size, then for each entry a presence flag
 * followed by that entry's own parcel data. createFromParcel walks the same layout, so the writer
 * and the reader must change together.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Wrapper class to contain list for marshalling.
 */
data class GroupInviteUserSearchResult(
    val results: List<UserSearchResult?>? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (results == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For the list [a, null] the output is 1, 2, 1, the fields of a, then 0.
            val size = results.size
            dest.writeInt(size)

            for (item in results) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupInviteUserSearchResult> = object : Parcelable.Creator<GroupInviteUserSearchResult> {
            override fun createFromParcel(parcel: Parcel): GroupInviteUserSearchResult {
                val hasResults = parcel.readInt() != 0
                val results: MutableList<UserSearchResult?>?

                if (hasResults) {
                    val size = parcel.readInt()
                    results = ArrayList(size)

                    // When size is 0 the range is empty, so an empty list comes back as an empty
                    // list, not as null.
                    for (i in 0..size - 1) {
                        val hasItem = parcel.readInt() != 0
                        results.add(if (hasItem) parcelableCreator<UserSearchResult>().createFromParcel(parcel) else null)
                    }
                } else {
                    results = null
                }

                return GroupInviteUserSearchResult(results)
            }

            override fun newArray(size: Int): Array<GroupInviteUserSearchResult?> = arrayOfNulls(size)
        }
    }
}
