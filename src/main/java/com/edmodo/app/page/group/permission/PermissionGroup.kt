/*
 * One group of permission bits in a role's Long permission value: generate gives the bits a role
 * holds in this group, and the checks test role.permissionValues against the group's mask.
 */
package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.Role

interface PermissionGroup {

    /**
     * The bits of this group that [role] holds.
     */
    fun generate(role: Role): Long

    /**
     * Whether [role] holds any of the bits of [permission] inside this group.
     */
    fun checkPermission(role: Role?, permission: Long): Boolean

    /**
     * Whether [role] holds any bit of this group.
     */
    fun checkGroupPermission(role: Role?): Boolean
}
