/*
 * Gives every known role the view-profile permission in the lowest bits of the permission value.
 * An Unknown role gets 0, so every check for it is false.
 */
package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.Student
import com.edmodo.app.page.group.role.Teacher

/**
 * ViewPermissionGroup defines the permissions for basic view.
 * All of roles has permissions of view profile.
 */
class ViewPermissionGroup: PermissionGroup {

    companion object {
        const val PV_VIEW_PROFILE: Long  = 1
        /**
         * Covers bits 0 and 1, but only bit 0 (PV_VIEW_PROFILE) is defined.
         */
        const val PV_MASK        : Long  = 0x3

        private const val groupSegment = 0
    }

    override fun generate(role: Role): Long {
        if (role is Owner || role is CoTeacher || role is Teacher || role is Student) {
            return PV_VIEW_PROFILE
        }
        return 0
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        // Unlike the other groups, this one shifts the mask by groupSegment. Because the shift is
        // 0, the mask stays 0x3 and the result matches a plain mask, so an Owner with bit 0 set
        // passes a check for PV_VIEW_PROFILE.
        return (role?.permissionValues ?: 0L) and (PV_MASK shl groupSegment) and permission > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L) and (PV_MASK shl groupSegment) > 0
    }
}
