/*
 * Defines the class-management permissions in bits 6 through 12 of a role's permission value.
 * Owners receive every flag, co-teachers receive a subset, and all other roles receive none. The
 * checks mask role.permissionValues with PM_MASK in the same way as the other permission groups.
 */
package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role

class ManagementPermissionGroup: PermissionGroup {

    companion object {
        /**
         * Bits 6 through 12. It equals the OR of all seven flags, which is exactly the value
         * generate returns for Owner.
         */
        const val PM_MASK               : Long   = 0x1FC0

        const val PM_REMOVE_FROM_CLASS  : Long   = 0x40
        const val PM_SET_READ_WRITE     : Long   = 0x80
        const val PM_SET_READ_ONLY      : Long   = 0x100
        const val PM_PROMOTE            : Long   = 0x200
        const val PM_ARCHIVED_CLASS     : Long   = 0x400
        const val PM_DELETE_CLASS       : Long   = 0x800
        const val PM_INVITE_MEMBERS     : Long   = 0x1000

        /**
         * Bit position of PM_REMOVE_FROM_CLASS: 1 shl 6 equals 0x40.
         */
        private const val groupSegment = 6
    }

    override fun generate(role: Role): Long {
        when {
            role is Owner -> {
                return PM_REMOVE_FROM_CLASS or
                        PM_SET_READ_WRITE or
                        PM_SET_READ_ONLY or
                        PM_PROMOTE or
                        PM_ARCHIVED_CLASS or
                        PM_DELETE_CLASS or
                        PM_INVITE_MEMBERS
            }

            role is CoTeacher -> {
                // Gives 0x40 or 0x80 or 0x100 or 0x1000, which is 0x11C0. Co-teachers do not get
                // promote, archive or delete.
                return PM_REMOVE_FROM_CLASS or
                        PM_SET_READ_WRITE or
                        PM_SET_READ_ONLY or
                        PM_INVITE_MEMBERS
            }

            else -> return 0L
        }

    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        // True when any requested bit is held inside the mask. A CoTeacher checked for
        // PM_DELETE_CLASS computes 0x11C0 and 0x800, which is 0, so the result is false.
        return (role?.permissionValues ?: 0L) and PM_MASK and permission > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L) and PM_MASK > 0
    }
}
