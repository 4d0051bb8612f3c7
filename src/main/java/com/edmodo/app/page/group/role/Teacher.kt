/*
 * Defines the teacher role at level 4, with display names chosen by a read-only flag. Parceling
 * writes the flag as 1 or 0 and then the permission bitmap. The Parcel constructor must read them
 * in that order, because reordering would misalign the long.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

/**
 * RBAC Role for Teacher
 */
class Teacher(val isReadOnly: Boolean) : Role() {
    override fun getAccessRoleName(): String {
        return if (isReadOnly) {
            AppCore.INSTANCE.getStringById(R.string.member_teacher_or_student_read_only)
        } else {
            AppCore.INSTANCE.getStringById(R.string.member_teacher)
        }
    }

    override fun getAccessEnterpriseRoleName(): String {
        // In enterprise contexts a teacher who is not read-only shows the same contributor string
        // as a student who is not read-only.
        return if (isReadOnly) {
            AppCore.INSTANCE.getStringById(R.string.member_teacher_or_student_read_only)
        } else {
            AppCore.INSTANCE.getStringById(R.string.member_contributor)
        }
    }

    override fun getLevel() = 1L shl 2

    /**
     * The flag goes to the primary constructor first, and then the stored bitmap replaces the
     * unset marker.
     */
    constructor(source: Parcel) : this(1 == source.readInt()) {
        this.permissionValues = source.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (isReadOnly) 1 else 0))
        dest.writeLong(permissionValues)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Teacher> = object : Parcelable.Creator<Teacher> {
            override fun createFromParcel(source: Parcel): Teacher = Teacher(source)
            override fun newArray(size: Int): Array<Teacher?> = arrayOfNulls(size)
        }
    }
}
