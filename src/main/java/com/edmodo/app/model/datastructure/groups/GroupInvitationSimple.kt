/*
 * Carries only the creator, user and group ids of an invitation and parcels them as three longs.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

/**
 * A group invitation holding only the creator, user and group ids.
 */
data class GroupInvitationSimple(
        val creatorId: Long,
        val userId: Long,
        val groupId: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupInvitationSimple> {
            override fun createFromParcel(parcel: Parcel) = GroupInvitationSimple(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong()
            )

            override fun newArray(size: Int): Array<GroupInvitationSimple?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The order is creatorId, userId, groupId, and createFromParcel reads by position, so swapping
     * any two writes would swap those ids on restore without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(creatorId)
        parcel.writeLong(userId)
        parcel.writeLong(groupId)
    }
}
