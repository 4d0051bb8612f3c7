/*
 * Defines the owner role, the highest level among these roles. It uses one display name for both
 * ordinary and enterprise contexts, and its parcel form holds only the permission bitmap.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

/**
 * RBAC Role for Owner
 */
class Owner : Role {

    override fun getAccessRoleName() = AppCore.INSTANCE.getStringById(R.string.member_owner)

    override fun getAccessEnterpriseRoleName(): String {
        return getAccessRoleName()
    }

    /**
     * 1L shl 4 is 16, the largest level in this set of roles.
     */
    override fun getLevel() = 1L shl 4

    constructor()

    constructor(source: Parcel) : this() {
        this.permissionValues = source.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reading the property goes through Role's getter, so an unset bitmap is generated before
        // it is written.
        dest.writeLong(permissionValues)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Owner> = object : Parcelable.Creator<Owner> {
            override fun createFromParcel(source: Parcel): Owner = Owner(source)
            override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
        }
    }
}
