/*
 * Holds a per-class count of new posts, kept both as the raw string and as a map that JsonUtil
 * parses from that string by default, and moves both through an Android Parcel. writeToParcel
 * writes the string, then a 0/1 presence flag for the map, then the entry count and alternating
 * key and value strings, and CREATOR.createFromParcel reads them back in that same order.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference

/**
 * A data structure used to map JSON information
 * to a Java object.
 */
data class CountNewPosts (
    private val newPostsPerClass: String?,
    val newPostsPerClassMap: Map<String, String>? = JsonUtil.fromJson(newPostsPerClass, object : TypeReference<Map<String, String>>() {})
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountNewPosts> {
            // Passes the map it read straight to the constructor, so the default JsonUtil parse is
            // not run again on restore.
            override fun createFromParcel(parcel: Parcel) = CountNewPosts(
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        @Suppress("UNCHECKED_CAST")
                        LinkedHashMap<String?, String?>(count).apply {
                            // Reads key then value for each entry, matching the write order, so a
                            // count of 2 consumes four strings.
                            repeat(count) { put(parcel.readString(), parcel.readString()) }
                        } as Map<String, String>
                    }
            )

            override fun newArray(size: Int): Array<CountNewPosts?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newPostsPerClass)
        newPostsPerClassMap?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach { entry ->
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: parcel.writeInt(0)
    }
}
