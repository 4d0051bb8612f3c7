/*
 * Carries one page search hit read by Jackson and sent between Android components as a Parcelable.
 * The SearchResult display properties are derived from the stored fields and ignored by JSON. The
 * follow state lives in a status string that setFollowing and isFollowing map to and from a
 * boolean.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class PageResult(
    override val id: Long,
    override val type: String?,
    val name: String?,
    val description: String?,
    val followerCount: Long,
    val avatarUrl: String?,
    val url: String?,
    var followStatus: String?
) : SearchResult {

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = description

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = avatarUrl

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = name

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    /**
     * Any status other than ACTIVE reads as not following, so passing false always stores
     * NOT_CONNECTED rather than clearing the field.
     */
    fun setFollowing(isFollowing: Boolean) {
        followStatus = if (isFollowing) ACTIVE else NOT_CONNECTED
    }

    @JsonIgnore
    fun isFollowing(): Boolean = followStatus == ACTIVE

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format: createFromParcel reads the same two longs and six
     * strings in this exact sequence, so any change must be made in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.type)
        dest.writeString(this.name)
        dest.writeString(this.description)
        dest.writeLong(this.followerCount)
        dest.writeString(this.avatarUrl)
        dest.writeString(this.url)
        dest.writeString(this.followStatus)
    }

    companion object {

        const val ACTIVE = "active"
        const val NOT_CONNECTED = "not_connected"

        @JvmField
        val CREATOR: Parcelable.Creator<PageResult> = object : Parcelable.Creator<PageResult> {
            override fun createFromParcel(source: Parcel): PageResult {
                return PageResult(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PageResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
