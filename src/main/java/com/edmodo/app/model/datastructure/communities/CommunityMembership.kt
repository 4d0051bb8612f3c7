/*
 * Holds one membership tying an optional id, community and user together, and converts it to and
 * from an Android Parcel. writeToParcel and Creator.createFromParcel must agree on field order:
 * the id string first, then for the community and then the user an int flag (0 for null, 1 for
 * present), followed by that object's own parcel data when present.
 */
package com.edmodo.app.model.datastructure.communities

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore

data class CommunityMembership(
    val id: String?,
    val community: Community?,
    val user: User?
) : Parcelable {

    val communityEntityId: Long
        @JsonIgnore
        get() = community?.entityId ?: 0L

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Writing 0 tells the reader to skip the nested read and use null. Writing 1 means the
        // community's own parcel data follows directly.
        if (community == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            community.writeToParcel(dest, flags)
        }
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<CommunityMembership> {
        override fun createFromParcel(source: Parcel): CommunityMembership {
            // Fields are read in write order: id, community flag and body, then user flag and
            // body. Kotlin evaluates named arguments as written, so any reordering here would
            // shift every later read.
            return CommunityMembership(
                id = source.readString(),
                community = if (source.readInt() == 0) null else {
                    // This relies on Community's CREATOR consuming exactly what
                    // community.writeToParcel wrote, so the user flag lines up afterwards.
                    Community.CREATOR.createFromParcel(source)
                },
                user = if (source.readInt() == 0) null else {
                    User.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<CommunityMembership?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunityMembership> = Creator()
    }
}
