/*
 * Base type for group membership roles. Subclasses supply names and a level, while the shared
 * permission bitmap is derived from RolePermissionHelper when unset. A companion maps concrete
 * role classes to tracking names.
 */
package com.edmodo.app.page.group.role

import android.os.Parcelable

/**
 * RBAC Role. Role is an entity of user in group, Contain of permissions.
 */
abstract class Role : Parcelable {
    /**
     * Original Language Role Name could be accessed by current role user
     */
    abstract fun getAccessRoleName(): String?

    /**
     * Enterprise Role Name could be accessed by current role user
     */
    abstract fun getAccessEnterpriseRoleName(): String?

    /**
     * Level of the role
     */
    abstract fun getLevel(): Long

    /**
     * Permission Bitmap
     */
    var permissionValues = -1L
        get() {
            // -1 marks the bitmap as unset. The generated value is not stored, so each read
            // regenerates it until something assigns the field, as the Parcel constructors do.
            return if (field == -1L) {
                RolePermissionHelper.generate(this)
            } else {
                field
            }
        }

    companion object {
        /**
         * Track primitive role name
         */
        fun getTrackRoleName(role: Role?) = when {
            // Checks are by concrete class, so at most one branch matches; null or Unknown falls
            // through to else.
            RolePermissionHelper.isOwner(role) -> "owner"
            RolePermissionHelper.isCoTeacher(role) -> "co_teacher"
            RolePermissionHelper.isTeacher(role) -> "teacher"
            RolePermissionHelper.isStudent(role) -> "student"
            else -> ""
        }
    }
}
