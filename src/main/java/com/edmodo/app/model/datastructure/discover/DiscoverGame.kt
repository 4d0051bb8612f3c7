/*
 * Holds one game entry (two ids, a title, a description and two URLs) so Android can pass it
 * between components as a Parcel. writeToParcel and CREATOR.createFromParcel work as a pair:
 * fields go out and come back in one fixed sequence, a long, four strings, then a long.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

/**
 * Discover Game model
 */
data class DiscoverGame(

    val id: Long,
    val title: String?,
    val description: String?,
    val url: String?,
    val thumbnailUrl: String?,

    val resourceId: Long
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This write sequence is what createFromParcel reads back. Adding or reordering a field here
     * needs the same change there, or later values are read into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        dest.writeLong(resourceId)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverGame> {

            override fun createFromParcel(source: Parcel): DiscoverGame {
                return DiscoverGame(
                    id = source.readLong(),
                    title = source.readString(),
                    description = source.readString(),
                    url = source.readString(),
                    thumbnailUrl = source.readString(),
                    resourceId = source.readLong()
                )
            }

            override fun newArray(size: Int): Array<DiscoverGame?> {
                return arrayOfNulls(size)
            }
        }
    }
}
