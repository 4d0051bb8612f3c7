/*
 * Answers feature and permission questions about the signed-in user from AppSession state, the
 * device locale and the enterprise permission list held by Session. The simple checks compare the
 * numeric user type or session flags directly. Every getCurrentUserCan... method goes through
 * getCurrentUserPermission, which narrows the permission list to entries matching the user's role
 * or admin institution, then looks for a matching entry that carries the flag. A null or empty
 * result counts as full permission, so a permission list that is missing or empty allows
 * everything.
 */
package com.edmodo.app.util

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.EnterpriseAccountPermission
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

public object UserPermissionUtil {
    /**
     * Maps an admin role string, as stored on a permission, to the first path segment of the
     * current user's admin institution, so getCurrentUserPermission can compare the two.
     */
    private val adminTypeMap = mapOf(
        "enterprise_admin" to "enterprise_accounts",
        "district_admin" to "districts",
        "school_admin" to "schools"
    )

    @JvmStatic
    public fun hasDiscover(): Boolean {
        val userType = AppSession.getCurrentUserType()
        // Only types 1 and 2 pass; every other value is refused.
        return userType == 1 || userType == 2
    }

    @JvmStatic
    public fun hasHnpShare(): Boolean {
        return AppSession.getCurrentUserType() == 1
    }

    @JvmStatic
    public fun hasHashtag(): Boolean {
        return AppSession.getCurrentUserType() == 1
    }

    @JvmStatic
    public fun hasTeacherFollow(user: User?): Boolean {
        if (user == null) {
            return false
        }
        // A null user never qualifies; otherwise the user's own fields go through the same rule as
        // the session overload.
        return hasTeacherFollow(user.isEmailVerified, user.createdAt)
    }

    @JvmStatic
    public fun hasTeacherFollow(): Boolean {
        return hasTeacherFollow(
            AppSession.isCurrentUserEmailVerified,
            AppSession.getCurrentUserCreatedAt()
        )
    }

    private fun hasTeacherFollow(isEmailVerified: Boolean, createdAt: String?): Boolean {
        // If createdAt is null or does not parse, date is null, and only a verified email can
        // grant the permission.
        val date = DateUtil.getDateFromUTCString(createdAt)
        val createdAtMilliseconds = date?.getTime()
        // Accounts created before this timestamp don't need a verified email
        return isEmailVerified || (createdAtMilliseconds != null
                && createdAtMilliseconds < 1559779200000L)
    }

    @JvmStatic
    public fun hasUSLocale(): Boolean {
        // The country is compared ignoring case, so "us" also passes.
        return DeviceUtil.getDeviceLocale().getCountry().equals("US", true)
    }

    @JvmStatic
    public fun hasEnLanguage(): Boolean {
        return DeviceUtil.getDeviceLanguage().equals("en", true)
    }

    @JvmStatic
    public fun canPostToCommunity(): Boolean {
        // Both conditions are needed, so type 2 is refused even for a verified institution member.
        return (AppSession.getCurrentUserType() != 2
                && AppSession.isCurrentUserVerifiedInstitutionMember())
    }

    @JvmStatic
    public fun getCurrentUserPermission(onlyAdmin: Boolean): List<EnterpriseAccountPermission>? {
        val userType = AppSession.getCurrentUserType()
        // Only the text before the first slash is kept, e.g. an institution of "schools/42" gives
        // "schools", which is the form adminTypeMap holds as its values.
        val adminType = AppSession.getCurrentUserAdminInstitution().split("/").first()

        // Null entries are dropped, and a null list or one left empty after filtering falls
        // through to the null return.
        val permissionsList = Session.enterpriseAccountPermissions?.filterNotNull()

        permissionsList?.let {
            if (it.isNotEmpty()) {
                val userTypePermissionList = mutableListOf<EnterpriseAccountPermission>()
                for (permission in it) {
                    var passedUserType = false
                    // With onlyAdmin set, the role comparison is skipped and only an admin match
                    // can admit a permission.
                    if (!onlyAdmin && permission.role != null) {
                        passedUserType =
                            permission.role!!.lowercase(Locale.ENGLISH) == UserType.getUserTypeString(
                                userType
                            )
                    }
                    // We need to convert short role type and full institution type for comparison
                    val passedAdminType = adminTypeMap[permission.role] == adminType

                    if (passedUserType || passedAdminType) {
                        userTypePermissionList.add(permission)
                    }
                }
                // Can be empty when no entry matched, and callers treat empty the same as null.
                return userTypePermissionList
            }
        }
        // No permissions available; callers default to full permission
        return null
    }

    @JvmStatic
    public fun getCurrentUserCanChangePrimaryEmail(onlyAdmin: Boolean): Boolean {
        val userTypePermissionList = getCurrentUserPermission(onlyAdmin)
        // One matching entry that grants the flag is enough, because flags are ORed across
        // entries; a non-empty list where none grants it returns false.
        if (userTypePermissionList != null && userTypePermissionList.isNotEmpty()) {
            for (permission in userTypePermissionList) {
                if (permission.canChangePrimaryEmail) {
                    return true
                }
            }
            return false
        }
        // Default to full permission
        return true
    }

    @JvmStatic
    public fun getCurrentUserCanDeactivateAccounts(onlyAdmin: Boolean): Boolean {
        val userTypePermissionList = getCurrentUserPermission(onlyAdmin)
        if (userTypePermissionList != null && userTypePermissionList.isNotEmpty()) {
            for (permission in userTypePermissionList) {
                if (permission.canDeactivateAccounts) {
                    return true
                }
            }
            return false
        }
        // Default to full permission
        return true
    }

    @JvmStatic
    public fun getCurrentUserCanCreateClassroom(onlyAdmin: Boolean): Boolean {
        val userTypePermissionList = getCurrentUserPermission(onlyAdmin)
        if (userTypePermissionList != null && userTypePermissionList.isNotEmpty()) {
            for (permission in userTypePermissionList) {
                if (permission.canCreateClassroom) {
                    return true
                }
            }
            return false
        }
        // Default to full permission
        return true
    }

    @JvmStatic
    public fun getCurrentUserCanDeleteClassroom(onlyAdmin: Boolean): Boolean {
        val userTypePermissionList = getCurrentUserPermission(onlyAdmin)
        if (userTypePermissionList != null && userTypePermissionList.isNotEmpty()) {
            for (permission in userTypePermissionList) {
                if (permission.canDeleteClassroom) {
                    return true
                }
            }
            return false
        }
        // Default to full permission
        return true
    }

    @JvmStatic
    public fun getCurrentUserCanChangeSchool(onlyAdmin: Boolean): Boolean {
        val userTypePermissionList = getCurrentUserPermission(onlyAdmin)
        if (userTypePermissionList != null && userTypePermissionList.isNotEmpty()) {
            for (permission in userTypePermissionList) {
                if (permission.canChangeSchool) {
                    return true
                }
            }
            return false
        }
        // Default to full permission
        return true
    }

    @JvmStatic
    public fun getCurrentUserCanUpdateSelfProfile(onlyAdmin: Boolean): Boolean {
        val userTypePermissionList = getCurrentUserPermission(onlyAdmin)
        if (userTypePermissionList != null && userTypePermissionList.isNotEmpty()) {
            for (permission in userTypePermissionList) {
                if (permission.updateSelfProfile) {
                    return true
                }
            }
            return false
        }
        // Default to full permission
        return true
    }

    @JvmStatic
    public fun getCurrentUserCanPostToGlobalCommunity(onlyAdmin: Boolean): Boolean {
        val userTypePermissionList = getCurrentUserPermission(onlyAdmin)
        if (userTypePermissionList != null && userTypePermissionList.isNotEmpty()) {
            for (permission in userTypePermissionList) {
                // This check runs the other way from the rest: any matching entry with the block
                // flag refuses, and a list without such an entry still allows.
                if (permission.blockGlobalCommunity) {
                    return false
                }
            }
        }
        // Default to full permission if the specific permission is not found or the permission list is null / empty
        return true
    }

    @JvmStatic
    @JvmOverloads
    public fun isCoveredByCOPPA(
        birthday: Date? = DateUtil.getDateFromString(
            AppSession.getCurrentUserBirthday(),
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        )
    ): Boolean {
        // This will compare birthday with 13 years from current date. If not before = comply.
        return (birthday != null
                && !DateUtil.isBeforeCurrentDate(DateUtil.addYears(birthday, 13)))
    }

    @JvmStatic
    public fun hasZoom(): Boolean {
        // Needs isEnterpriseUser() and at least one of the two session Zoom flags.
        return (isEnterpriseUser()
                && (AppSession.hasZoomEnabled() || AppSession.licensedZoomEnabled()))
    }

    @JvmStatic
    public fun hasTeams(): Boolean {
        // Needs isEnterpriseUser() and the session Teams flag.
        return isEnterpriseUser()
                && AppSession.hasTeamsEnabled()
    }
}
