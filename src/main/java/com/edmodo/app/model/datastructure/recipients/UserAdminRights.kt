/*
 * Holds a user's admin rights at one institution. It maps from the JSON keys can_grant_rights and
 * can_allocate_funds, and is parcelled as a string followed by two 0/1 ints. Kotlin evaluates
 * constructor arguments left to right, so createFromParcel turns the first int into
 * isCanGrantRights.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Admin rights of a user at an institution.
 */
data class UserAdminRights(
    val institution: String?,
    @JsonProperty("can_grant_rights")
    val isCanGrantRights: Boolean,
    @JsonProperty("can_allocate_funds")
    val isCanAllocateFunds: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(institution)
        parcel.writeInt(if (isCanGrantRights) 1 else 0)
        parcel.writeInt(if (isCanAllocateFunds) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UserAdminRights> {
            override fun createFromParcel(parcel: Parcel): UserAdminRights {
                return UserAdminRights(parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<UserAdminRights?> = arrayOfNulls(size)
        }
    }
}
