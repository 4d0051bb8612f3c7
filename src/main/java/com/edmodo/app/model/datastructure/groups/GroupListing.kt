/*
 * Records how a group is listed: its ids, listing type and status, note, enterprise account,
 * dates, institution name and a mutable anyoneCanJoin flag, with id serving as the
 * LongIdentifiable key. writeToParcel and CREATOR.createFromParcel pair up by position, so both
 * must keep the same twelve-field order.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import java.util.Date

/**
 * A GroupListing describes a group's listing, including
 * whether anyone can join the group.
 */
data class GroupListing(
        override val id: Long,
        val groupId: Long,
        val creatorId: Long,
        val listingType: String? = null,
        val listedInId: Long,
        val status: String? = null,
        val note: String? = null,
        val enterpriseAccountId: Long,
        val creationDate: Date? = null,
        val modifiedDate: Date? = null,
        val institutionName: String? = null,
        var anyoneCanJoin : Boolean = false
) : Parcelable, LongIdentifiable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupListing> {
            override fun createFromParcel(parcel: Parcel) = GroupListing(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<GroupListing?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(groupId)
        parcel.writeLong(creatorId)
        parcel.writeString(listingType)
        parcel.writeLong(listedInId)
        parcel.writeString(status)
        parcel.writeString(note)
        parcel.writeLong(enterpriseAccountId)
        // Dates go through Java serialization rather than being written as longs, so null dates
        // survive: readSerializable returns null for them and the cast to Date? accepts it.
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(modifiedDate)
        parcel.writeString(institutionName)
        // The boolean is stored as an int, and the reader treats any non-zero value as true, so 1
        // restores true and 0 restores false.
        parcel.writeInt(if (anyoneCanJoin) 1 else 0)
    }
}
