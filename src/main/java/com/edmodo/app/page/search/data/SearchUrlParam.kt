/*
 * Holds string key/value pairs for a search URL as a MutableMap that hands every map operation to
 * a private HashMap. It parcels them as a count followed by alternating key and value strings.
 */
package com.edmodo.app.page.search.data

import android.os.Parcel
import android.os.Parcelable

data class SearchUrlParam(private val map: HashMap<String, String> = HashMap()) : Parcelable, MutableMap<String, String> by map {
    /**
     * The value is stored through toString, so a null value becomes the text "null".
     */
    constructor(key: String, value: Any?) : this() {
        map[key] = value.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(map.size)
        map.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchUrlParam> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SearchUrlParam {
            val size = parcel.readInt()
            val filterMap = HashMap<String?, String?>(size)
            repeat(size) {
                val key = parcel.readString()
                val value = parcel.readString()
                filterMap[key] = value
            }
            // The cast is unchecked, so keys or values that were read back as null stay null
            // inside the map.
            return SearchUrlParam(filterMap as HashMap<String, String>)
        }

        override fun newArray(size: Int): Array<SearchUrlParam?> {
            return arrayOfNulls(size)
        }
    }
}
