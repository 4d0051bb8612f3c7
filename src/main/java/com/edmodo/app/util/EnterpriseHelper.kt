/*
 * Translates group type strings into institution type strings and answers enterprise and admin
 * role questions about the current session. There are two vocabularies: the *_TYPE values carry a
 * '_type' suffix, while AppSession institution types are compared against the INSTITUTION_TYPE_*
 * values.
 */
package com.edmodo.app.util

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.isSchoolJoined

const val INSTITUTION_TYPE_PRIVATE = "private"
const val INSTITUTION_TYPE_PUBLIC = "public"
const val INSTITUTION_TYPE_SCHOOL = "school"
const val INSTITUTION_TYPE_DISTRICT = "district"
const val INSTITUTION_TYPE_ORG = "enterprise"

const val PRIVATE_TYPE = "private_type"
const val PUBLIC_TYPE = "public_type"
const val SCHOOL_TYPE = "school_type"
const val DISTRICT_TYPE = "district_type"
const val ENTERPRISE_TYPE = "enterprise_type"

/**
 * Function to check if an Enterprise [user]'s enterprise account id is valid.
 */
private fun isEnterpriseAccountValid(user: User?) =
    user != null && user.enterpriseAccountId > 0

/**
 * Unknown or null input falls back to private. For example, 'district_type' becomes 'district' and
 * 'enterprise_type' becomes 'enterprise'.
 */
fun String?.toInstitutionType() : String {
    return when(this) {
        PRIVATE_TYPE -> INSTITUTION_TYPE_PRIVATE
        PUBLIC_TYPE -> INSTITUTION_TYPE_PUBLIC
        SCHOOL_TYPE -> INSTITUTION_TYPE_SCHOOL
        DISTRICT_TYPE  -> INSTITUTION_TYPE_DISTRICT
        ENTERPRISE_TYPE -> INSTITUTION_TYPE_ORG
        else -> INSTITUTION_TYPE_PRIVATE
    }
}

fun String?.isEnterpriseLevelGroup() : Boolean {
    // PRIVATE_TYPE is the only known type left out, and null or unknown strings give false.
    return this == ENTERPRISE_TYPE || this == DISTRICT_TYPE || this == SCHOOL_TYPE || this == PUBLIC_TYPE
}

fun isEnterpriseAccountValid() = AppSession.getEnterpriseAccountId() > 0

/**
 * Needs both a positive enterprise account id and a joined school; the enterprise admin checks
 * below build on this.
 */
fun isEnterpriseUser() = isEnterpriseAccountValid() && isSchoolJoined()

/**
 * Besides being an enterprise user, an admin needs an institution ref id other than -1 and a
 * non-empty institution type.
 */
fun isEnterpriseAdmin() = isEnterpriseUser() && AppSession.getCurrentUserInstitutionRefId() != -1L &&
        !AppSession.getCurrentUserInstitutionType().isNullOrEmpty()

/**
 * isOrgAdmin, isDistrictAdmin and isSchoolAdmin compare only the institution type, while the
 * isEnterprise*Admin variants below also require isEnterpriseUser.
 */
fun isOrgAdmin() = AppSession.getCurrentUserInstitutionType() == INSTITUTION_TYPE_ORG

fun isDistrictAdmin() = AppSession.getCurrentUserInstitutionType() == INSTITUTION_TYPE_DISTRICT

fun isSchoolAdmin() = AppSession.getCurrentUserInstitutionType() == INSTITUTION_TYPE_SCHOOL

fun isEnterpriseOrgAdmin() = isEnterpriseUser() &&
        AppSession.getCurrentUserInstitutionType() == INSTITUTION_TYPE_ORG

fun isEnterpriseDistrictAdmin() = isEnterpriseUser() &&
        AppSession.getCurrentUserInstitutionType() == INSTITUTION_TYPE_DISTRICT

fun isEnterpriseSchoolAdmin() = isEnterpriseUser() &&
        AppSession.getCurrentUserInstitutionType() == INSTITUTION_TYPE_SCHOOL

fun isAdminToolEnable() = AppSession.isCurrentUserAdmin() && Session.isAnnouncementEnabled
