/*
 * Models a group hit from the newer group search. It exposes cardImageUrl, title and description
 * through SearchResult and the membership status through GroupMemberType. The JsonIgnore getters
 * are derived views that stay out of Jackson processing, while the constructor fields are what
 * gets deserialized and parcelled. writeToParcel and createFromParcel share one positional layout
 * of eleven values, so adding, removing or reordering a field means editing both.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.groups.GroupMemberType
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * typeString is filled from the membership_status JSON key and is declared var to override
 * GroupMemberType's property.
 */
@JsonDeserialize
data class GroupV2SearchResult(override val id: Long,

    override val type: String?,

    val title: String?,

    val description: String?,

    val cardImageUrl: String?,

    val membersCount: Int,

    val code: String?,

    val listingType: String?,

    val locked: Boolean,

    val lastActiveDate: String?,

    @param:JsonProperty("membership_status") override var typeString: String?)
        : SearchResult, GroupMemberType, Parcelable {

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = cardImageUrl

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = title

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = description

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.type)
        dest.writeString(this.title)
        dest.writeString(this.description)
        dest.writeString(this.cardImageUrl)
        dest.writeInt(this.membersCount)
        dest.writeString(this.code)
        dest.writeString(this.listingType)
        // locked is written as 1 or 0, and createFromParcel turns it back into a Boolean with !=
        // 0, so any nonzero int reads as true.
        dest.writeInt((if (this.locked) 1 else 0))
        dest.writeString(this.lastActiveDate)
        dest.writeString(this.typeString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupV2SearchResult> = object : Parcelable.Creator<GroupV2SearchResult> {
            // The arguments follow constructor order, which matches the write order above, so
            // typeString is read last.
            override fun createFromParcel(source: Parcel): GroupV2SearchResult = GroupV2SearchResult(source.readLong(), source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readInt(), source.readString(),
                    source.readString(), source.readInt() != 0, source.readString(),
                    source.readString())

            override fun newArray(size: Int): Array<GroupV2SearchResult?> = arrayOfNulls(size)
        }
    }
}
