/*
 * Models a group hit in search results and exposes it through SearchResult. thumb serves as the
 * thumbnail, and name serves as both the title and the description. Those derived getters carry
 * JsonIgnore, so Jackson skips them and only the constructor fields take part in JSON.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class GroupSearchResult(
    override val id: Long,

        override val type: String?,

    val name: String?,

    val thumb: String?) : SearchResult, Parcelable {

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = thumb

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = name

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = name

    /**
     * Fixed at 1 here, whereas GroupV2SearchResult returns 0.
     */
    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written as id, type, name, thumb; CREATOR reads them in that order, so the two must stay
     * aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.type)
        dest.writeString(this.name)
        dest.writeString(this.thumb)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupSearchResult> = object : Parcelable.Creator<GroupSearchResult> {
            override fun createFromParcel(source: Parcel): GroupSearchResult = GroupSearchResult(
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString())
            override fun newArray(size: Int): Array<GroupSearchResult?> = arrayOfNulls(size)
        }
    }
}
