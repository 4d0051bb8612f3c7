/*
 * Combines four permission groups into role-level permission logic. generate merges each group's
 * bits for a role into one bitmap, checkPermission asks each group whether a role holds a
 * permission, and the is* helpers classify roles by concrete type.
 */
package com.edmodo.app.page.group.role

import com.edmodo.app.page.group.permission.FolderPermissionGroup
import com.edmodo.app.page.group.permission.ManagementPermissionGroup
import com.edmodo.app.page.group.permission.PermissionGroup
import com.edmodo.app.page.group.permission.RoleOnlyPermissionGroup
import com.edmodo.app.page.group.permission.ViewPermissionGroup
import kotlin.jvm.JvmStatic

object RolePermissionHelper {

    private val permissionGroupList = mutableListOf<PermissionGroup>()

    /**
     * The private list is filled once, when the object is first used, and nothing here changes it
     * later, so every call sees the same four groups in this order.
     */
    init {
        val viewPermissionGroup = ViewPermissionGroup()
        val managePermissionGroup = ManagementPermissionGroup()
        val folderPermissionGroup = FolderPermissionGroup()
        val setPermissionGroup = RoleOnlyPermissionGroup()
        permissionGroupList.add(viewPermissionGroup)
        permissionGroupList.add(managePermissionGroup)
        permissionGroupList.add(folderPermissionGroup)
        permissionGroupList.add(setPermissionGroup)
    }

    @JvmStatic
    fun generate(currentRole: Role): Long {
        // Bitwise OR across groups: if one group returns 0b0011 and another 0b0100, the result is
        // 0b0111. A group returning 0 leaves the bitmap unchanged.
        return permissionGroupList.fold(0L, { acc: Long, permissionGroup: PermissionGroup ->
            (acc or permissionGroup.generate(currentRole))
        })
    }

    @JvmStatic
    fun checkPermission(role: Role?, permission: Long): Boolean {
        // Once a group grants the permission, the accumulator stays true and later groups are not
        // asked, though the fold still walks the whole list.
        return permissionGroupList.fold(false, { acc: Boolean, permissionGroup: PermissionGroup ->
            if (acc) {
                acc
            } else {
                permissionGroup.checkPermission(role, permission)
            }
        })
    }

    @JvmStatic
    fun isManager(currentRole: Role?) = isOwner(currentRole) || isCoTeacher(currentRole)

    @JvmStatic
    fun isTeacher(role: Role?) = role is Teacher

    @JvmStatic
    fun isCoTeacher(role: Role?) = role is CoTeacher

    @JvmStatic
    fun isStudent(role: Role?) = role is Student

    @JvmStatic
    fun isOwner(role: Role?) = role is Owner
}
