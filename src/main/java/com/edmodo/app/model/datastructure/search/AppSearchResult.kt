/*
 * Models an app entry returned by search. Jackson deserializes it from JSON, and the SearchResult
 * accessors expose its title, description and thumbnail. The same seven fields are written to a
 * Parcel and read back by CREATOR in matching order.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AppSearchResult constructor(
        override val id: Long,
        override val type: String?,
        val name: String?,
        val appIcon: String?,
        val longDesc: String?,
        val slug: String?,
        val topics: String?
) : SearchResult {

    /**
     * JsonIgnore keeps these computed getters out of Jackson's property mapping, so they are not
     * treated as JSON fields.
     */
    @get:JsonIgnore
    override val searchResultTitle: String? get() {
        return name
    }

    @get:JsonIgnore
    override val searchResultDescription: String? get() {
        return longDesc
    }

    @get:JsonIgnore
    override val searchResultThumb: String? get() {
        return appIcon
    }

    @get:JsonIgnore
    override val thumbnailType: Int get() {
        return 0
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The order here is a contract: createFromParcel reads a long and then six strings by
            // position, so adding or reordering a field means changing both sides.
            writeLong(id)
            writeString(type)
            writeString(name)
            writeString(appIcon)
            writeString(longDesc)
            writeString(slug)
            writeString(topics)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSearchResult> = object : Parcelable.Creator<AppSearchResult> {
            override fun createFromParcel(parcel: Parcel): AppSearchResult {
                return AppSearchResult(parcel.readLong(), parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<AppSearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
