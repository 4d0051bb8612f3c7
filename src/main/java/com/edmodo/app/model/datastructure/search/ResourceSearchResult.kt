/*
 * A resource search hit that Jackson deserializes and that is exposed through the SearchResult
 * properties; it also travels through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel depend only on position, so both must keep the same field order.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class ResourceSearchResult(
        override val id: Long,
        override val type: String?,
        val title: String?,
        val description: String?,
        val source: String?,
        val contentType: String?,
        val topics: String?,
        val grades: String?,
        val url: String?,
        val thumbnail: String?,
        val popularity: String?
) : SearchResult, Parcelable {

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = title

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = description

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = thumbnail

    /**
     * Every resource result reports the same thumbnailType of 0, whatever its thumbnail value.
     */
    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    /**
     * Writes id as a long and then the ten strings in constructor order, type through popularity;
     * adding or moving a field means changing the same slot in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(source)
        dest.writeString(contentType)
        dest.writeString(topics)
        dest.writeString(grades)
        dest.writeString(url)
        dest.writeString(thumbnail)
        dest.writeString(popularity)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResourceSearchResult> {
        override fun createFromParcel(source: Parcel): ResourceSearchResult {
            // Reads the fields back in the order they were written: one readLong for id, then ten
            // readString calls that fill type, title, description and the rest in turn.
            return ResourceSearchResult(source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())
        }

        override fun newArray(size: Int): Array<ResourceSearchResult?> {
            return arrayOfNulls(size)
        }

    }

}
