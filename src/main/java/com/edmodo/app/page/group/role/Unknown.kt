/*
 * Defines the fallback role at level 1, the lowest bit, with empty display names and a parcel form
 * holding only the permission bitmap.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable

/**
 * RBAC Role for Unknown
 */
class Unknown : Role {
    override fun getLevel() = 1L

    override fun getAccessEnterpriseRoleName() = ""

    override fun getAccessRoleName() = ""

    constructor()

    constructor(source: Parcel) : this() {
        // Assigning the bitmap read from the parcel replaces the unset marker, so Role's getter
        // returns it as is unless it was -1.
        this.permissionValues = source.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(permissionValues)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(source: Parcel): Unknown = Unknown(source)
            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }
    }
}
