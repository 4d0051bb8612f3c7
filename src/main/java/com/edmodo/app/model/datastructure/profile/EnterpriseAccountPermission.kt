/*
 * Carries one enterprise account's role and its set of permission flags, and flattens it into an
 * Android Parcel so it can be passed between components. writeToParcel writes the fields in
 * declaration order. CREATOR.createFromParcel rebuilds the object by reading them back in that
 * same order, so the two lists must always change together.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

data class EnterpriseAccountPermission(
    val url: String?,
    val id: Long,
    val role: String?,
    val enterpriseAccountId: Long,
    val canDeactivateAccounts: Boolean = false,
    val canChangePrimaryEmail: Boolean = false,
    val canCreateClassroom: Boolean = false,
    val canDeleteClassroom: Boolean = false,
    val updateSelfProfile: Boolean = false,
    val canChangeSchool: Boolean = false,
    val joinOtherOrgGroup: Boolean = false,
    val blockGlobalCommunity: Boolean = false
) : Parcelable {
    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(url)
            writeLong(id)
            writeString(role)
            writeLong(enterpriseAccountId)
            // The flags are not written as booleans here. Each one goes out as an int, 1 for true
            // and 0 for false, and reading treats any nonzero int as true.
            writeInt(if (canDeactivateAccounts) 1 else 0)
            writeInt(if (canChangePrimaryEmail) 1 else 0)
            writeInt(if (canCreateClassroom) 1 else 0)
            writeInt(if (canDeleteClassroom) 1 else 0)
            writeInt(if (updateSelfProfile) 1 else 0)
            writeInt(if (canChangeSchool) 1 else 0)
            writeInt(if (joinOtherOrgGroup) 1 else 0)
            writeInt(if (blockGlobalCommunity) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnterpriseAccountPermission> {
        override fun createFromParcel(parcel: Parcel): EnterpriseAccountPermission {
            // The constructor arguments are positional, so each read must line up with the
            // matching write. Swapping two flag reads here would silently swap their values.
            return EnterpriseAccountPermission(
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EnterpriseAccountPermission?> {
            return arrayOfNulls(size)
        }
    }
    // End Parcelable
}
