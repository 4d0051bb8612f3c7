/*
 * Defines the co-teacher role: its display names come from string resources, its level is bit 3,
 * and it is parceled as just its permission bitmap, which the Parcel constructor called by CREATOR
 * reads back.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

/**
 * RBAC Role for CoTeacher
 */
class CoTeacher : Role {

    override fun getAccessRoleName() = AppCore.INSTANCE.getStringById(R.string.member_coteacher)

    override fun getAccessEnterpriseRoleName(): String {
        // Unlike Owner, the enterprise name here differs from the access name and uses the admin
        // string.
        return AppCore.INSTANCE.getStringById(R.string.admin)
    }

    /**
     * 1L shl 3 is 8, above Teacher's 4 and below Owner's 16.
     */
    override fun getLevel() = 1L shl 3

    constructor()

    constructor(source: Parcel) : this() {
        this.permissionValues = source.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(permissionValues)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoTeacher> = object : Parcelable.Creator<CoTeacher> {
            override fun createFromParcel(source: Parcel): CoTeacher = CoTeacher(source)
            override fun newArray(size: Int): Array<CoTeacher?> = arrayOfNulls(size)
        }
    }
}
