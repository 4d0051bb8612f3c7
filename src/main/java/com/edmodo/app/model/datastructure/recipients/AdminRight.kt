/*
 * Holds one admin right with two ids, an optional institution type and two permission flags.
 * Jackson maps the flags from can_grant_rights and can_allocate_funds. The object round-trips
 * through a Parcel in a fixed field order.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AdminRight(
    val institutionAdminRightId: Long,
    val institutionType: String? = null,
    val institutionRefId: Long,
    @field:JsonProperty("can_grant_rights")
    val isCanGrantRights: Boolean,
    @field:JsonProperty("can_allocate_funds")
    val isCanAllocateFunds: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.institutionAdminRightId)
        dest.writeString(this.institutionType)
        dest.writeLong(this.institutionRefId)
        // Each flag is stored as an int, 1 for true and 0 for false. createFromParcel treats any
        // nonzero int as true.
        dest.writeInt(if (this.isCanGrantRights) 1 else 0)
        dest.writeInt(if (this.isCanAllocateFunds) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AdminRight> {
        override fun createFromParcel(parcel: Parcel): AdminRight {
            return AdminRight(parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AdminRight?> {
            return arrayOfNulls(size)
        }
    }
}
