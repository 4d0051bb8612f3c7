/*
 * Defines the student role at level 2, with display names that depend on a read-only flag. Its
 * parcel form writes the flag as an int followed by the permission bitmap. The Parcel constructor
 * reads them back in that same order before storing the bitmap.
 */
package com.edmodo.app.page.group.role

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

/**
 * RBAC Role for Student
 */
class Student(val isReadOnly: Boolean) : Role() {
    override fun getAccessRoleName(): String {
        return if (isReadOnly) {
            AppCore.INSTANCE.getStringById(R.string.member_teacher_or_student_read_only)
        } else {
            AppCore.INSTANCE.getStringById(R.string.member_student_contributor)
        }
    }

    override fun getAccessEnterpriseRoleName(): String {
        // Read-only students share the read-only name with teachers. Otherwise the enterprise name
        // is the generic contributor string rather than the student-specific one.
        return if (isReadOnly) {
            AppCore.INSTANCE.getStringById(R.string.member_teacher_or_student_read_only)
        } else {
            AppCore.INSTANCE.getStringById(R.string.member_contributor)
        }
    }

    override fun getLevel() = 1L shl 1

    /**
     * Any int other than 1 is read as false.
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
        val CREATOR: Parcelable.Creator<Student> = object : Parcelable.Creator<Student> {
            override fun createFromParcel(source: Parcel): Student = Student(source)
            override fun newArray(size: Int): Array<Student?> = arrayOfNulls(size)
        }
    }
}
