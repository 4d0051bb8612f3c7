/*
 * Turns server membership strings into Role objects and answers the UI's per-role questions: which
 * label to show for a member, whether usernames, details, post menus and message actions appear,
 * and whether one member may change or remove another. The decisions rest on the role's type, its
 * isReadOnly flag, its level, and permission bits checked through RolePermissionHelper against
 * constants of the permission group classes.
 */
package com.edmodo.app.page.group.permission

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.role.Student
import com.edmodo.app.page.group.role.Teacher
import com.edmodo.app.page.group.role.Unknown
import com.edmodo.library.core.ExceptionLogUtil

/**
 * GroupUserPermissionManager is a static class used to check group permissions.
 */
object GroupUserPermissionManager {

    /**
     * Parse a [Role] by member role string and member type.
     *
     * @param roleString member role string
     * @param typeString member type
     * @return [Role]
     */
    @JvmStatic
    fun parseRole(roleString: String?, typeString: String?): Role {
        // typeString picks the role, and roleString only matters for the two member types. A null
        // type skips the whole block, and so does a type not listed, because the when has no else
        // branch.
        typeString?.let {
            when (typeString) {
                "owner"              -> return Owner()
                "co_teacher"         -> return CoTeacher()
                "read_write_member"  -> return when (roleString) {
                    "teacher" -> Teacher(false)
                    "student" -> Student(false)
                    else      -> Student(false)
                }
                "read_only_member"   -> return when (roleString) {
                    "teacher" -> Teacher(true)
                    "student" -> Student(true)
                    else      -> Student(true)
                }
            }
        }

        // Reached for a null or unrecognised type. The failure is logged rather than thrown, so
        // callers always get a Role back.
        ExceptionLogUtil.log(
                IllegalArgumentException("Invalid group membership type: $typeString")
        )

        return Unknown()

    }

    /**
     * Parse a [Role] by [GroupMembership]
     *
     * @param groupMembership A [GroupMembership] object.
     */
    fun parseRole(groupMembership: GroupMembership?): Role {
        // A null membership returns Unknown straight away, without the logging done for a bad
        // type.
        if (groupMembership == null) {
            return Unknown()
        }

        val roleString = groupMembership.userTypeString
        val typeString = groupMembership.typeString

        // Applies the same mapping as the string overload, so a change to one must be copied to
        // the other. For example, type "read_only_member" with user type "teacher" gives
        // Teacher(true), and any other user type under a member type falls back to Student.
        typeString?.let {
            when (typeString) {
                "owner"              -> return Owner()
                "co_teacher"         -> return CoTeacher()
                "read_write_member"  -> return when (roleString) {
                    "teacher" -> Teacher(false)
                    "student" -> Student(false)
                    else      -> Student(false)
                }
                "read_only_member"   -> return when (roleString) {
                    "teacher" -> Teacher(true)
                    "student" -> Student(true)
                    else      -> Student(true)
                }
            }
        }

        ExceptionLogUtil.log(
                IllegalArgumentException("Invalid group membership type: $typeString")
        )

        return Unknown()
    }

    /**
     * Get user type text display in user list
     */
    @JvmStatic
    fun getMemberNameInList(currentUserRole: Role?, currentMemberRole: Role?): String {
        // Stays empty when the viewer is null or Unknown, or when the member matches none of the
        // role types checked below.
        var nameInList = ""
        // Owners and co-teachers see the read-only state of both students and teachers, and
        // read-only members of either kind share one label.
        if (currentUserRole is Owner || currentUserRole is CoTeacher) {
            if (currentMemberRole is Student) {
                if (currentMemberRole.isReadOnly) {
                    nameInList = Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                } else {
                    nameInList = Edmodo.getStringById(R.string.member_student_contributor)
                }
            } else if (currentMemberRole is Teacher) {
                if (currentMemberRole.isReadOnly) {
                    nameInList = Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                } else {
                    nameInList = Edmodo.getStringById(R.string.member_teacher)
                }
            } else if (currentMemberRole is CoTeacher) {
                nameInList = Edmodo.getStringById(R.string.member_coteacher)
            } else if (currentMemberRole is Owner) {
                nameInList = Edmodo.getStringById(R.string.member_teacher_owner)
            }
        } else if (currentUserRole is Teacher || currentUserRole is Student) {
            // Teachers and students see whether a student is read-only, but they are not shown
            // whether a teacher is.
            if (currentMemberRole is Student) {
                if (currentMemberRole.isReadOnly) {
                    nameInList = Edmodo.getStringById(R.string.member_student)
                } else {
                    nameInList = Edmodo.getStringById(R.string.member_student_contributor)
                }
            } else if (currentMemberRole is Teacher) {
                nameInList = Edmodo.getStringById(R.string.member_teacher)
            } else if (currentMemberRole is CoTeacher) {
                nameInList = Edmodo.getStringById(R.string.member_coteacher)
            } else if (currentMemberRole is Owner) {
                nameInList = Edmodo.getStringById(R.string.member_teacher_owner)
            }
        }

        return nameInList
    }

    /**
     * Get user type text display in user list, for enterprise network
     */
    @JvmStatic
    fun getEnterpriseMemberNameInList(currentUserRole: Role?, currentMemberRole: Role?): String {
        // The branches have the same structure as getMemberNameInList. Only the labels change:
        // writable members of both kinds get the contributor label, co-teachers show as admin, and
        // the owner gets the plain owner label.
        var nameInList = ""
        if (currentUserRole is Owner || currentUserRole is CoTeacher) {
            if (currentMemberRole is Student) {
                if (currentMemberRole.isReadOnly) {
                    nameInList = Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                } else {
                    nameInList = Edmodo.getStringById(R.string.member_contributor)
                }
            } else if (currentMemberRole is Teacher) {
                if (currentMemberRole.isReadOnly) {
                    nameInList = Edmodo.getStringById(R.string.member_teacher_or_student_read_only)
                } else {
                    nameInList = Edmodo.getStringById(R.string.member_contributor)
                }
            } else if (currentMemberRole is CoTeacher) {
                nameInList = Edmodo.getStringById(R.string.admin)
            } else if (currentMemberRole is Owner) {
                nameInList = Edmodo.getStringById(R.string.member_owner)
            }
        } else if (currentUserRole is Teacher || currentUserRole is Student) {
            // Apart from the co-teacher and owner labels, this viewer branch picks the same
            // strings as the non-enterprise version.
            if (currentMemberRole is Student) {
                if (currentMemberRole.isReadOnly) {
                    nameInList = Edmodo.getStringById(R.string.member_student)
                } else {
                    nameInList = Edmodo.getStringById(R.string.member_student_contributor)
                }
            } else if (currentMemberRole is Teacher) {
                nameInList = Edmodo.getStringById(R.string.member_teacher)
            } else if (currentMemberRole is CoTeacher) {
                nameInList = Edmodo.getStringById(R.string.admin)
            } else if (currentMemberRole is Owner) {
                nameInList = Edmodo.getStringById(R.string.member_owner)
            }
        }

        return nameInList
    }

    /**
     * Check if user username should be shown in group member list.
     *
     * @param role The role of current user in current Group.
     *
     * @return If user username should be shown in group member list.
     */
    @JvmStatic
    fun shouldShowMemberUsernameInList(role: Role?): Boolean {
        // True for a Student, an Unknown or a null role, so only viewers without a teaching role
        // see usernames.
        return !(role is Owner || role is CoTeacher || role is Teacher)
    }

    /**
     * Needs a strictly higher level than the member, with null counting as 0, and any bit of
     * PM_MASK. Because the whole mask is passed instead of a single flag, holding any one
     * management permission is enough. Equal levels always give false.
     */
    @JvmStatic
    fun shouldChangePermission(currentRole: Role?, memberRole: Role?): Boolean {
        return (currentRole?.getLevel() ?: 0L) > (memberRole?.getLevel() ?: 0L) &&
                RolePermissionHelper.checkPermission(
                        currentRole,
                        ManagementPermissionGroup.PM_MASK
                )
    }

    @JvmStatic
    fun shouldRemovePermission(currentRole: Role?, memberRole: Role?): Boolean {
        // Same level rule as shouldChangePermission, but this one requires the specific
        // PM_REMOVE_FROM_CLASS bit, which Owner and CoTeacher both receive from
        // ManagementPermissionGroup.generate.
        return (currentRole?.getLevel() ?: 0L) > (memberRole?.getLevel() ?: 0L) &&
                RolePermissionHelper.checkPermission(
                        currentRole,
                        ManagementPermissionGroup.PM_REMOVE_FROM_CLASS
                )
    }

    @JvmStatic
    fun shouldShowGroupMemberDetail(currentUserRole: Role?, currentMemberRole: Role?): Boolean {
        // Owner members are never opened, and viewers that the helper classes as student or
        // teacher never open any member.
        return !RolePermissionHelper.isOwner(currentMemberRole) &&
                !RolePermissionHelper.isStudent(currentUserRole) &&
                !RolePermissionHelper.isTeacher(currentUserRole)
    }

    @JvmStatic
    fun shouldShowMenuInPosts(currentUserRole: Role?): Boolean {
        // Boolean or is not short-circuit, so both checks always run. A read-only Teacher or
        // Student holds only PR_READ_ONLY, so the result is false.
        return RolePermissionHelper.checkPermission(
                currentUserRole,
                RoleOnlyPermissionGroup.PR_CREATE_ASSIGNMENT
        ) or RolePermissionHelper.checkPermission(
                currentUserRole,
                RoleOnlyPermissionGroup.PR_READ_WRITE
        )
    }

    // Owners and Co_Teachers can message all members
    // Teachers can message Owners, Co_Teachers, Teachers
    // Students can message Owners and Co_Teachers
    @JvmStatic
    fun shouldShowMessage(currentRole: Role?, memberRole: Role?): Boolean {
        // Owners and co-teachers return true before the member role is looked at.
        return RolePermissionHelper.isOwner(currentRole) ||
                RolePermissionHelper.isCoTeacher(currentRole) ||
                (if (RolePermissionHelper.isTeacher(currentRole)) {
                    RolePermissionHelper.isOwner(memberRole) ||
                            RolePermissionHelper.isCoTeacher(memberRole) ||
                            RolePermissionHelper.isTeacher(memberRole)
                } else {
                    // Any viewer that is neither teacher nor student, including null or Unknown,
                    // falls through to this and gets false.
                    RolePermissionHelper.isStudent(currentRole) &&
                            (
                                    RolePermissionHelper.isOwner(memberRole) ||
                                            RolePermissionHelper.isCoTeacher(memberRole)
                                    )
                })
    }

}
