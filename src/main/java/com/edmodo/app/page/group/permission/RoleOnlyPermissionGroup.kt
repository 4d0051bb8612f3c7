/*
 * Defines role-level abilities in bits 32 through 38 of the permission value: read-only or
 * read-write access, and the right to create assignments, polls, activities and agendas or to
 * assign quizzes. Because these bits sit above 32, the constants need Long. generate fills them in
 * from the role type and its read-only flag.
 */
package com.edmodo.app.page.group.permission

import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.Student
import com.edmodo.app.page.group.role.Teacher

class RoleOnlyPermissionGroup: PermissionGroup {

    companion object {
        /**
         * Bits 32 through 38 (0x100000000 to 0x4000000000), one bit for each of the seven flags.
         * Note that the declaration order below is not bit order: quiz is bit 36.
         */
        const val PR_MASK               : Long   = 0x7F00000000

        const val PR_READ_ONLY          : Long   = 0x100000000
        const val PR_READ_WRITE         : Long   = 0x200000000
        const val PR_CREATE_ASSIGNMENT  : Long   = 0x400000000
        const val PR_CREATE_POLL        : Long   = 0x800000000
        const val PR_CREATE_ACTIVITY    : Long   = 0x2000000000
        const val PR_CREATE_AGENDA      : Long   = 0x4000000000
        const val PR_ASSIGN_QUIZ        : Long   = 0x1000000000

        /**
         * Bit position of PR_READ_ONLY: 1 shl 32 equals 0x100000000.
         */
        private const val groupSegment = 32
    }

    override fun generate(role: Role): Long {
        when {
            role is Owner || role is CoTeacher -> {
                // Owners and co-teachers get read-write and the content-creation flags, but not
                // PR_CREATE_ACTIVITY or PR_READ_ONLY.
                return PR_READ_WRITE or
                        PR_CREATE_ASSIGNMENT or
                        PR_CREATE_POLL or
                        PR_CREATE_AGENDA or
                        PR_ASSIGN_QUIZ

            }

            role is Teacher -> {
                // Teachers and students get exactly one bit, chosen by isReadOnly, so they never
                // hold any create flags.
                return if (role.isReadOnly) {
                    PR_READ_ONLY
                } else {
                    PR_READ_WRITE
                }
            }

            role is Student -> {
                return if (role.isReadOnly) {
                    PR_READ_ONLY
                } else {
                    PR_READ_WRITE
                }
            }

            else -> return 0L
        }

    }

    override fun checkPermission(role: Role?, permission: Long): Boolean {
        // True when any requested bit is held. A Student with isReadOnly false holds 0x200000000,
        // so checking PR_CREATE_ASSIGNMENT gives false and checking PR_READ_WRITE gives true.
        return (role?.permissionValues ?: 0L) and PR_MASK and permission > 0
    }

    override fun checkGroupPermission(role: Role?): Boolean {
        return (role?.permissionValues ?: 0L) and PR_MASK > 0
    }
}
