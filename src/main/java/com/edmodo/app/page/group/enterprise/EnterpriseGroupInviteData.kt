/*
 * Carries a group's invite details (join code and link, lock and join-permission flags,
 * institution and level) between Android components as a Parcelable. writeToParcel and CREATOR
 * must handle the nine fields in the same order and with the same types, since a Parcel holds no
 * field names. Adding, removing or reordering a field therefore means changing both sides
 * together.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Parcel
import android.os.Parcelable

data class EnterpriseGroupInviteData(
    val joinCode: String,
    val joinLink: String,
    val groupId: Long,
    var isLocked: Boolean,
    val isAdmin: Boolean,
    val institutionName: String?,
    val groupLevel: String,
    var canAnyoneJoin: Boolean,
    val groupAllowAnyone: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterpriseGroupInviteData> =
            object : Parcelable.Creator<EnterpriseGroupInviteData> {
                // Reads fields in exactly the order writeToParcel wrote them. The non-null strings
                // are asserted with !!, so a parcel lacking them throws, while institutionName may
                // come back null.
                override fun createFromParcel(source: Parcel): EnterpriseGroupInviteData =
                    EnterpriseGroupInviteData(
                        source.readString()!!,
                        source.readString()!!,
                        source.readLong(),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readString(),
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt() != 0
                    )

                override fun newArray(size: Int): Array<EnterpriseGroupInviteData?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(joinCode)
            writeString(joinLink)
            writeLong(groupId)
            // Booleans travel as ints, 1 for true and 0 for false; on reading, any nonzero value
            // becomes true.
            writeInt((if (isLocked) 1 else 0))
            writeInt((if (isAdmin) 1 else 0))
            writeString(institutionName)
            writeString(groupLevel)
            writeInt((if (canAnyoneJoin) 1 else 0))
            writeInt((if (groupAllowAnyone) 1 else 0))
        }
    }
}
