/*
 * Describes an invitation to join a group by its ids, an optional url, email and creation text,
 * and an optional invitee User, and flattens it to and from a Parcel. createFromParcel must follow
 * writeToParcel field for field: four longs, three strings, then the invitee.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User

/**
 * An invitation to join a group.
 */
data class GroupInvitation(
        val id: Long,
        val groupId: Long,
        val creatorId: Long,
        val userId: Long,
        val url: String? = null,
        val email: String? = null,
        val creationData: String? = null,
        val invitee: User? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupInvitation> {
            override fun createFromParcel(parcel: Parcel) = GroupInvitation(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<GroupInvitation?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(groupId)
        parcel.writeLong(creatorId)
        parcel.writeLong(userId)
        parcel.writeString(url)
        parcel.writeString(email)
        parcel.writeString(creationData)

        // A 1 followed by the User's own parcel data marks a present invitee, and a lone 0 marks
        // null. The reader checks that flag before handing the rest of the parcel to User.CREATOR.
        invitee?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
