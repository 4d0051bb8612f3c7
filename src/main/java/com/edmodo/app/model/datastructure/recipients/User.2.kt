/*
 * Copies the signed-in user's fields into SharedPref, one key per field, and first sends the user
 * id and type string to Firebase as user properties. saveCurrentUserProfile stores the full
 * record, including nested school, district and SSO data. saveCurrentUser stores a smaller set,
 * taking school and district only from flat id and name fields. Both use the private helpers for
 * the enterprise account and features, which write a fallback value for every key when the object
 * is absent. A null receiver makes either function return without writing anything.
 */
package com.edmodo.app.model.datastructure.recipients

import com.edmodo.app.analytics.Firebase
import com.edmodo.app.model.datastructure.District
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.pref.*
import com.edmodo.library.core.JsonUtil

/** Saves the full user profile to shared preferences */
fun User?.saveCurrentUserProfile() {
    // When the receiver is null, nothing is sent to Firebase and every stored key keeps its
    // earlier value.
    if (this == null) return

    // Analytics comes before any preference write. It uses the same id plus the type string that
    // User.getUserTypeString derives from userType.
    Firebase.saveUserProperties(this.id, User.getUserTypeString(userType))

    SharedPref.set(CURRENT_USER_ID, id)
    SharedPref.set(CURRENT_USER_TYPE, userType)
    SharedPref.set(CURRENT_USER_USERNAME, username)
    SharedPref.set(CURRENT_USER_TITLE, userTitle)
    SharedPref.set(CURRENT_USER_FIRST_NAME, firstName)
    SharedPref.set(CURRENT_USER_LAST_NAME, lastName)
    SharedPref.set(CURRENT_USER_FORMAL_NAME, formalName)
    SharedPref.set(CURRENT_USER_AVATAR_SMALL_URL, smallAvatar)
    SharedPref.set(CURRENT_USER_AVATAR_LARGE_URL, largeAvatar)
    SharedPref.set(CURRENT_USER_EMAIL, email)
    SharedPref.set(CURRENT_USER_PARENT_EMAIL, parentEmail)
    SharedPref.set(CURRENT_USER_SECONDARY_EMAIL, secondaryEmail)
    SharedPref.set(CURRENT_USER_COUNTRY_ID, countryId)
    SharedPref.set(USER_COUNTRY, userCountry)
    // Only a derived Boolean is stored here, not the list itself. A null or empty
    // childrenEnterpriseFeatures gives false, and a list with at least one entry gives true.
    SharedPref.set(IS_PARENT_ENTERPRISE_MEMBER, !childrenEnterpriseFeatures.isNullOrEmpty())
    // Each of these four helpers writes every key in its group even when its argument is null. Ids
    // fall back to 0L, text to null and flags to false. So a user with no school replaces the
    // previous school's values instead of leaving them in place.
    saveCurrentUserSchool(school)
    saveCurrentUserDistrict(district)
    saveCurrentUserEnterprise(enterpriseAccount)
    saveCurrentUserEnterpriseFeature(enterpriseFeatures)
    SharedPref.set(CURRENT_USER_PARENT_CODE, parentCode)
    SharedPref.set(CURRENT_USER_DATE_OF_BIRTH, dateOfBirth)
    SharedPref.set(CURRENT_USER_LOCATION, location)
    SharedPref.set(CURRENT_USER_START_LEVEL, startLevel)
    SharedPref.set(CURRENT_USER_END_LEVEL, endLevel)
    SharedPref.set(CURRENT_USER_CREATED_AT, createdAt)
    SharedPref.set(CURRENT_USER_TIME_ZONE_ID, timeZoneId)
    SharedPref.set(CURRENT_USER_TIME_ZONE, ianaTimeZone)
    SharedPref.set(CURRENT_USER_IS_EMAIL_VERIFIED, isEmailVerified)
    SharedPref.set(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED, isParentEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED, isSecondaryEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SYNC_ENABLED, isSyncEnabled)
    SharedPref.set(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER, isVerifiedInstitutionMember)
    SharedPref.set(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS, joinSchoolRequestStatus)
    SharedPref.set(CURRENT_USER_INSTITUTION_TYPE, adminRightsInstitutionType)
    SharedPref.set(CURRENT_USER_INSTITUTION_REF_ID, adminRightsInstitutionRefId)
    SharedPref.set(CURRENT_USER_ADMIN_RIGHTS_INSTITUTION, adminRightsInstitution)
    SharedPref.set(CURRENT_USER_DISPLAY_ONBOARDING, isDisplayOnboarding)
    SharedPref.set(CURRENT_USER_VANITY, vanity)
    SharedPref.set(CURRENT_USER_SCHOOL_VERIFICATION_STATUS, schoolVerificationStatus)
    SharedPref.set(IS_SSO_USER, isSsoUser)
    // Only each SSO provider's email is kept. If ssoInfo or that provider is null, null is passed
    // for the key.
    SharedPref.set(CURRENT_USER_OFFICE_ACCOUNT, ssoInfo?.office?.email)
    SharedPref.set(CURRENT_USER_GOOGLE_ACCOUNT, ssoInfo?.google?.email)
}

/**
 * With a null school the id is stored as 0L and the name, city, state, cover image and country id
 * are passed as null.
 */
private fun saveCurrentUserSchool(school: School?) {
    SharedPref.set(CURRENT_USER_SCHOOL_ID, school?.id ?: 0L)
    SharedPref.set(CURRENT_USER_SCHOOL_NAME, school?.name)
    SharedPref.set(CURRENT_USER_SCHOOL_CITY, school?.city)
    SharedPref.set(CURRENT_USER_SCHOOL_STATE, school?.state)
    SharedPref.set(CURRENT_USER_SCHOOL_AVATAR_URL, school?.coverImageUrl)
    SharedPref.set(CURRENT_USER_SCHOOL_BELONG_COUNTRY_ID, school?.countryId)
}

/**
 * Follows the same pattern as the school helper. A null district stores id 0L and null for every
 * other district key, and the avatar key takes largeAvatar.
 */
private fun saveCurrentUserDistrict(district: District?) {
    SharedPref.set(CURRENT_USER_DISTRICT_ID, district?.id ?: 0L)
    SharedPref.set(CURRENT_USER_DISTRICT_NAME, district?.name)
    SharedPref.set(CURRENT_USER_DISTRICT_AVATAR_URL, district?.largeAvatar)
    SharedPref.set(CURRENT_USER_DISTRICT_CITY, district?.city)
    SharedPref.set(CURRENT_USER_DISTRICT_STATE, district?.state)
    SharedPref.set(CURRENT_USER_DISTRICT_BELONG_COUNTRY_ID, district?.countryId)
}

/**
 * Writes fewer keys than saveCurrentUserProfile. It never writes school or district city, state,
 * avatar or country, USER_COUNTRY, IS_PARENT_ENTERPRISE_MEMBER, the school verification status or
 * the SSO account emails. Those keys keep whatever an earlier call stored.
 */
fun User?.saveCurrentUser() {
    if (this == null) return

    Firebase.saveUserProperties(this.id, User.getUserTypeString(userType))

    SharedPref.set(CURRENT_USER_ID, id)
    SharedPref.set(CURRENT_USER_TYPE, userType)
    SharedPref.set(CURRENT_USER_USERNAME, username)
    SharedPref.set(CURRENT_USER_TITLE, userTitle)
    SharedPref.set(CURRENT_USER_FIRST_NAME, firstName)
    SharedPref.set(CURRENT_USER_LAST_NAME, lastName)
    SharedPref.set(CURRENT_USER_FORMAL_NAME, formalName)
    SharedPref.set(CURRENT_USER_AVATAR_SMALL_URL, smallAvatar)
    SharedPref.set(CURRENT_USER_AVATAR_LARGE_URL, largeAvatar)
    SharedPref.set(CURRENT_USER_EMAIL, email)
    SharedPref.set(CURRENT_USER_PARENT_EMAIL, parentEmail)
    SharedPref.set(CURRENT_USER_SECONDARY_EMAIL, secondaryEmail)
    SharedPref.set(CURRENT_USER_COUNTRY_ID, countryId)
    saveCurrentUserEnterprise(enterpriseAccount)
    saveCurrentUserEnterpriseFeature(enterpriseFeatures)
    // School and district come from flat fields on User rather than from School or District
    // objects, so only their id and name keys change here. These four writes replace no other key
    // in those groups.
    SharedPref.set(CURRENT_USER_SCHOOL_ID, schoolId)
    SharedPref.set(CURRENT_USER_SCHOOL_NAME, schoolName)
    SharedPref.set(CURRENT_USER_DISTRICT_ID, districtId)
    SharedPref.set(CURRENT_USER_DISTRICT_NAME, districtName)
    SharedPref.set(CURRENT_USER_PARENT_CODE, parentCode)
    SharedPref.set(CURRENT_USER_DATE_OF_BIRTH, dateOfBirth)
    SharedPref.set(CURRENT_USER_LOCATION, location)
    SharedPref.set(CURRENT_USER_START_LEVEL, startLevel)
    SharedPref.set(CURRENT_USER_END_LEVEL, endLevel)
    SharedPref.set(CURRENT_USER_CREATED_AT, createdAt)
    SharedPref.set(CURRENT_USER_TIME_ZONE_ID, timeZoneId)
    SharedPref.set(CURRENT_USER_TIME_ZONE, ianaTimeZone)
    SharedPref.set(CURRENT_USER_IS_EMAIL_VERIFIED, isEmailVerified)
    SharedPref.set(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED, isParentEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED, isSecondaryEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SYNC_ENABLED, isSyncEnabled)
    SharedPref.set(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER, isVerifiedInstitutionMember)
    SharedPref.set(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS, joinSchoolRequestStatus)
    SharedPref.set(CURRENT_USER_INSTITUTION_TYPE, adminRightsInstitutionType)
    SharedPref.set(CURRENT_USER_INSTITUTION_REF_ID, adminRightsInstitutionRefId)
    SharedPref.set(CURRENT_USER_ADMIN_RIGHTS_INSTITUTION, adminRightsInstitution)
    SharedPref.set(CURRENT_USER_DISPLAY_ONBOARDING, isDisplayOnboarding)
    SharedPref.set(CURRENT_USER_VANITY, vanity)
    SharedPref.set(IS_SSO_USER, isSsoUser)
}

/**
 * A null account stores id 0L and null for the name, code, permissions and country id.
 */
private fun saveCurrentUserEnterprise(enterpriseAccount: User.EnterpriseAccount?) {
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_ID, enterpriseAccount?.id ?: 0L)
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_NAME, enterpriseAccount?.name)
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_CODE, enterpriseAccount?.code)
    // The permissions object is turned into a JSON string only when the account exists. Otherwise
    // null is passed and JsonUtil is never called.
    SharedPref.set(
        CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS,
        enterpriseAccount?.let { JsonUtil.toJson(it.enterpriseAccountPermission) }
    )
    SharedPref.set(CURRENT_USER_ENTERPRISE_BELONG_COUNTRY_ID, enterpriseAccount?.countryId)
}

/**
 * Every flag falls back to false through the elvis operator. When enterpriseFeatures is null, all
 * seven keys are stored as false, which switches off live class, Zoom, Teams, announcement,
 * private discover and group folder search for this user.
 */
private fun saveCurrentUserEnterpriseFeature(enterpriseFeatures: User.EnterpriseFeatures?) {
    SharedPref.set(CURRENT_USER_LIVE_CLASS, enterpriseFeatures?.liveClass ?: false)
    SharedPref.set(CURRENT_USER_HAS_ZOOM, enterpriseFeatures?.zoom ?: false)
    SharedPref.set(CURRENT_USER_LICENSED_ZOOM, enterpriseFeatures?.licensedZoom ?: false)
    SharedPref.set(CURRENT_USER_HAS_TEAMS, enterpriseFeatures?.teams ?: false)
    SharedPref.set(CURRENT_USER_ANNOUNCEMENT, enterpriseFeatures?.announcement ?: false)
    SharedPref.set(CURRENT_USER_PRIVATE_DISCOVER, enterpriseFeatures?.privateDiscover ?: false)
    SharedPref.set(
        CURRENT_USER_GROUP_FOLDERS_SEARCH, enterpriseFeatures?.groupFoldersSearch ?: false
    )
}
