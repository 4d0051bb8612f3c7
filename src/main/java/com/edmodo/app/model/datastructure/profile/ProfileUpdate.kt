/*
 * Carries one profile-section update, made of its id, the profile and requester ids, and optional
 * section and status strings, across Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order (three longs, then two nullable strings), because a
 * Parcel is read back by position.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an update to a section of a profile.
 */
public data class ProfileUpdate(
    public val id: Long,
    public val profileId: Long,
    public val requesterId: Long,
    public val section: String?,
    public val status: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(profileId)
        dest.writeLong(requesterId)
        dest.writeString(section)
        dest.writeString(status)
    }

    public companion object CREATOR : Parcelable.Creator<ProfileUpdate> {

        /**
         * Reads in exactly the order writeToParcel wrote, so a new field must be inserted at the
         * same position in both methods.
         */
        override fun createFromParcel(source: Parcel): ProfileUpdate {
            return ProfileUpdate(
                id = source.readLong(),
                profileId = source.readLong(),
                requesterId = source.readLong(),
                section = source.readString(),
                status = source.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ProfileUpdate>(size)
    }
}
