/*
 * Defines the folder permissions as one bit range of a role's Long permission value. generate
 * builds that range for a role, and the two check methods test role.permissionValues, which is set
 * outside this class, against PF_MASK.
 */
package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.Teacher

class FolderPermissionGroup: PermissionGroup {

    companion object {
        /**
         * Covers bits 20 through 25, which includes all five flags below and keeps bits of other
         * permission groups out of every check.
         */
        const val PF_MASK                       : Long = 0x3F00000

        const val PF_LINK_FOLDER_INTO_ROOT_DIR  : Long = 0x100000
        const val PF_UNLINK_FOLDER_FROM_ROOT_DIR: Long = 0x200000
        const val PF_ADD_ITEM_IN_SUB_DIR        : Long = 0x400000
        const val PF_DELETE_ITEM_IN_SUB_DIR     : Long = 0x800000
        const val PF_MOVE_ITEM_IN_SUB_DIR       : Long = 0x1000000

        /**
         * Bit position of the first flag: 1 shl 20 equals PF_LINK_FOLDER_INTO_ROOT_DIR.
         */
        private const val groupSegment = 20
    }

    override fun generate(role: Role): Long {
        when {
            role is Owner || role is CoTeacher -> {
                return PF_LINK_FOLDER_INTO_ROOT_DIR or
                        PF_UNLINK_FOLDER_FROM_ROOT_DIR or
                        PF_ADD_ITEM_IN_SUB_DIR or
                        PF_DELETE_ITEM_IN_SUB_DIR or
                        PF_MOVE_ITEM_IN_SUB_DIR
            }

            role is Teacher -> {
                return PF_UNLINK_FOLDER_FROM_ROOT_DIR or
                        PF_DELETE_ITEM_IN_SUB_DIR or
                        PF_MOVE_ITEM_IN_SUB_DIR
            }

            else -> return 0
        }
    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        // Infix and binds tighter than >, so this reads (values and mask and permission) > 0 and
        // is true if any requested bit is held. A Teacher holds 0x1A00000, so checking
        // PF_ADD_ITEM_IN_SUB_DIR gives 0, which is false.
        return (role?.permissionValues ?: 0L) and PF_MASK and permission > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L) and PF_MASK > 0
    }
}
