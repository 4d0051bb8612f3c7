/*
 * Keeps the signed-in user's API tokens and cached profile, school, district and permission data
 * as one process-wide object whose properties all read and write typed keys through SharedPref's
 * get and set, so values persist across restarts and nothing is held in memory here. Writing
 * accessToken also stamps the write time, and isAccessTokenExpired combines that stamp with
 * expireInSecond and a fixed early-refresh margin to decide when the token must be renewed.
 * deleteSession logs out locally by wiping the user and A/B test preference files and the WebView
 * cookies. The role checks derive from the single stored user type code.
 */
package com.edmodo.app.application.env

import android.annotation.SuppressLint
import android.webkit.CookieManager
import com.edmodo.app.model.pref.*
import com.edmodo.app.model.pref.SharedPref.get
import com.edmodo.app.model.pref.SharedPref.set

/**
 * Suppresses the lint check that flags SharedPreferences editors created but never committed, for
 * every member of this object.
 */
@SuppressLint("CommitPrefEdits")
object AppSession {

    /**
     * Safety margin: the token counts as expired 1800 seconds before its stated lifetime ends, so
     * a refresh starts early. With expireInSecond = 3600 the token is treated as expired once more
     * than 1800 seconds have passed since it was stored.
     */
    private const val ONE_API_EXPIRE_THRESHOLD_IN_SECOND = 30 * 60 //30 min

    /**
     * Converts the seconds-based lifetime into milliseconds so it can be compared with the
     * millisecond elapsed time from System.currentTimeMillis.
     */
    private const val SECOND_MILLIS: Long = 1000
    /**
     * These codes must match the values stored under CURRENT_USER_TYPE; isStudent, isTeacher and
     * isParent compare against them.
     */
    private const val TYPE_TEACHER = 1
    private const val TYPE_STUDENT = 2
    private const val TYPE_PARENT = 3


    /**
     * A null token is written as an empty string, which hasRefreshToken-style emptiness checks and
     * isAccessTokenExpired treat the same as no token.
     */
    @get:JvmName("accessTokenProp")
    @set:JvmName("setAccessTokenProp")
    var accessToken: String?
        get() = get(ONE_API_ACCESS_TOKEN)
        set(token) {
            set(ONE_API_ACCESS_TOKEN, token ?: "")
            // The timestamp is reset on every write, including clearing the token, and is the
            // starting point for the expiry calculation.
            accessTokenLastUpdatedAt = System.currentTimeMillis()
        }


    /**
     * Private and written only by the accessToken setter, so the stamp cannot drift from the token
     * it describes.
     */
    private var accessTokenLastUpdatedAt: Long
        get() = get(ONE_API_ACCESS_TOKEN_UPDATED_AT)
        set(timeInMS) = set(ONE_API_ACCESS_TOKEN_UPDATED_AT, timeInMS)


    /**
     * Only the user and A/B test preference files are cleared here; any key stored in another
     * SharedPref file outlives the session.
     */
    fun deleteSession() {
        SharedPref.clearUserFile()
        SharedPref.clearAbTestFile()
        clearCookies()
    }

    /**
     * CookieManager.removeAllCookies works asynchronously, and with a null callback the caller is
     * never told when removal finishes, so cookies may still be present right after deleteSession
     * returns.
     */
    fun clearCookies() = CookieManager.getInstance().removeAllCookies(null)


    /**
     * Because the setter stores null as an empty string, assigning null makes this return false.
     */
    fun hasRefreshToken() = !refreshToken.isNullOrEmpty()

    @set:JvmName("setRefreshTokenProp")
    var refreshToken: String?
        get() = get(ONE_API_REFRESH_TOKEN)
        set(token) = set(ONE_API_REFRESH_TOKEN, token ?: "")


    /**
     * Token lifetime in seconds. It should be stored alongside accessToken, since the expiry check
     * subtracts the margin from whatever value is present.
     */
    @set:JvmName("setExpireInSecondProp")
    var expireInSecond: Int
        get() = get(ONE_API_ACCESS_TOKEN_EXPIRES_IN)
        set(value) = set(ONE_API_ACCESS_TOKEN_EXPIRES_IN, value)


    /**
     * Expired when there is no token or when elapsed time exceeds the lifetime minus the margin.
     * Example: expireInSecond = 3600 gives a limit of (3600 - 1800) * 1000 = 1,800,000 ms, so
     * 1,900,000 ms elapsed returns true. A lifetime of 1800 seconds or less gives a limit of zero
     * or below, so the token reads as expired almost immediately.
     */
    @get:JvmName("isAccessTokenExpiredProp")
    val isAccessTokenExpired: Boolean
        get () {
            if (accessToken.isNullOrEmpty()) {
                return true
            }

            //eg access token : 5 Min
            //eg lastTime     : 1 Min
            //eg now          : 7 Min
            //5 - (7 - 1) = -1 expired

            val collectedTimeSeconds = (System.currentTimeMillis() - accessTokenLastUpdatedAt)
            // The elapsed value is in milliseconds despite its name; the subtraction happens in
            // Int and the multiply by the Long constant yields a Long, so the product cannot
            // overflow Int.
            return (collectedTimeSeconds > (expireInSecond - ONE_API_EXPIRE_THRESHOLD_IN_SECOND) * SECOND_MILLIS)
        }


    //---------------------------------------User basic info------------------------------------------------//

    @get:JvmName("currentUserIdProp")
    @JvmStatic
    val currentUserId: Long
        get() = get(CURRENT_USER_ID)

    /**
     * Unlike currentUserId, this one is writable from here, so the selected child can change
     * without a profile reload.
     */
    @get:JvmName("currentChildUserIdProp")
    @set:JvmName("setCurrentChildUserIdProp")
    var currentChildUserId: Long
        get() = get(CURRENT_CHILD_USER_ID)
        set(value) = set(CURRENT_CHILD_USER_ID, value)

    /**
     * Type of the current user.
     *
     * 1->Teacher
     * 2->Student
     * 3->Parent
     */
    @get:JvmName("currentUserTypeProp")
    @JvmStatic
    val currentUserType: Int
        get() = get(CURRENT_USER_TYPE)

    @get:JvmName("currentUsernameProp")
    @JvmStatic
    val currentUsername: String
        get() = get(CURRENT_USER_USERNAME)

    @get:JvmName("currentUserTitleProp")
    val currentUserTitle: String?
        get() = get(CURRENT_USER_TITLE)

    @get:JvmName("currentUserFirstNameProp")
    val currentUserFirstName: String?
        get() = get(CURRENT_USER_FIRST_NAME)

    @get:JvmName("currentUserLastNameProp")
    val currentUserLastName: String?
        get() = get(CURRENT_USER_LAST_NAME)

    @get:JvmName("currentUserFormalNameProp")
    val currentUserFormalName: String?
        get() = get(CURRENT_USER_FORMAL_NAME)


    /**
     * A null assignment is ignored rather than cleared, so the previously stored URL stays in
     * place.
     */
    @get:JvmName("currentUserAvatarLargeImageUrlProp")
    @set:JvmName("setCurrentUserAvatarLargeImageUrlProp")
    var currentUserAvatarLargeImageUrl: String?
        get() = get(CURRENT_USER_AVATAR_LARGE_URL)
        set(avatarImageUrl) {
            if (avatarImageUrl != null) {
                set(CURRENT_USER_AVATAR_LARGE_URL, avatarImageUrl)
            }
        }


    @get:JvmName("currentUserEmailProp")
    @JvmStatic
    val currentUserEmail: String?
        get() = get(CURRENT_USER_EMAIL)

    @get:JvmName("currentUserParentEmailProp")
    val currentUserParentEmail: String?
        get() = get(CURRENT_USER_PARENT_EMAIL)

    @get:JvmName("currentUserSecondaryEmailProp")
    val currentUserSecondaryEmail: String?
        get() = get(CURRENT_USER_SECONDARY_EMAIL)

    @get:JvmName("currentUserSchoolCountryIdProp")
    val currentUserSchoolCountryId: String?
        get() = get(CURRENT_USER_SCHOOL_BELONG_COUNTRY_ID)

    @get:JvmName("currentUserDistrictCountryIdProp")
    val currentUserDistrictCountryId: String?
        get() = get(CURRENT_USER_DISTRICT_BELONG_COUNTRY_ID)

    @get:JvmName("currentUserEnterpriseCountryIdProp")
    val currentUserEnterpriseCountryId: String?
        get() = get(CURRENT_USER_ENTERPRISE_BELONG_COUNTRY_ID)

    @get:JvmName("currentUserCountryIdProp")
    val currentUserCountryId: String?
        get() = get(CURRENT_USER_COUNTRY_ID)

    @get:JvmName("isCurrentUserEmailVerifiedProp")
    val isCurrentUserEmailVerified: Boolean
        get() = get(CURRENT_USER_IS_EMAIL_VERIFIED)

    val isCurrentUserParentEmailVerified: Boolean
        get() = get(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED)

    @get:JvmName("isCurrentUserSecondaryEmailVerifiedProp")
    val isCurrentUserSecondaryEmailVerified: Boolean
        get() = get(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED)

    var currentUserSchoolVerificationStatus: String?
        get() = get(CURRENT_USER_SCHOOL_VERIFICATION_STATUS)
        set(status) = set(CURRENT_USER_SCHOOL_VERIFICATION_STATUS, status)

    @get:JvmName("isCurrentUserSyncEnabledProp")
    val isCurrentUserSyncEnabled: Boolean
        get() = get(CURRENT_USER_IS_SYNC_ENABLED)


    val currentUserStartLevel: String?
        get() = get(CURRENT_USER_START_LEVEL)

    val currentUserEndLevel: String?
        get() = get(CURRENT_USER_END_LEVEL)


    @get:JvmName("currentUserCreatedAtProp")
    val currentUserCreatedAt: String?
        get() = get(CURRENT_USER_CREATED_AT)


    //---------------------------------------User school info------------------------------------------------//
    @get:JvmName("currentUserSchoolIdProp")
    val currentUserSchoolId: Long
        get() = get(CURRENT_USER_SCHOOL_ID)

    @get:JvmName("currentUserSchoolNameProp")
    @JvmStatic
    val currentUserSchoolName: String?
        get() = get(CURRENT_USER_SCHOOL_NAME)

    @get:JvmName("currentUserPendingSchoolIdProp")
    val currentUserPendingSchoolId: Long
        get() = get(CURRENT_USER_PENDING_SCHOOL_ID)

    @get:JvmName("currentUserPendingSchoolNameProp")
    val currentUserPendingSchoolName: String?
        get() = get(CURRENT_USER_PENDING_SCHOOL_NAME)

    @get:JvmName("currentUserSchoolJoinRequestStatusProp")
    val currentUserSchoolJoinRequestStatus: String?
        get() = get(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS)

    /**
     * Any positive enterprise account id means enterprise; zero or a negative stored value means
     * not.
     */
    @get:JvmName("isCurrentUserSchoolEnterpriseProp")
    val isCurrentUserSchoolEnterprise: Boolean
        get() = get(CURRENT_USER_ENTERPRISE_ACCOUNT_ID) > 0

    @get:JvmName("isParentEnterpriseMemberProp")
    val isParentEnterpriseMember: Boolean
        get() = get(IS_PARENT_ENTERPRISE_MEMBER)

    /**
     * Same rule as isCurrentUserSchoolEnterprise, applied to the pending enterprise account id.
     */
    @get:JvmName("isCurrentUserPendingSchoolEnterpriseProp")
    val isCurrentUserPendingSchoolEnterprise: Boolean
        get() = get(CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_ID) > 0

    val currentUserSchoolCity: String?
        get() = get(CURRENT_USER_SCHOOL_CITY)

    val currentUserSchoolState: String?
        get() = get(CURRENT_USER_SCHOOL_STATE)

    val currentUserSchoolAvatarUrl: String?
        get() = get(CURRENT_USER_SCHOOL_AVATAR_URL)

    @get:JvmName("currentUserVanityProp")
    val currentUserVanity: String?
        get() = get(CURRENT_USER_VANITY)

    // district
    @get:JvmName("currentUserDistrictIdProp")
    val currentUserDistrictId: Long
        get() = get(CURRENT_USER_DISTRICT_ID)

    val currentUserPendingDistrictId: Long
        get() = get(CURRENT_USER_PENDING_DISTRICT_ID)

    @get:JvmName("currentUserDistrictNameProp")
    @JvmStatic
    val currentUserDistrictName: String?
        get() = get(CURRENT_USER_DISTRICT_NAME)

    @JvmStatic
    val currentUserPendingDistrictName: String?
        get() = get(CURRENT_USER_PENDING_DISTRICT_NAME)

    @get:JvmName("currentUserPendingEnterpriseNameProp")
    @JvmStatic
    val currentUserPendingEnterpriseName: String?
        get() = get(CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_NAME)

    @get:JvmName("currentUserSchoolNextActionProp")
    val currentUserSchoolNextAction: String?
        get() = get(CURRENT_USER_SCHOOL_NEXT_ACTION)

    val currentUserDistrictCity: String?
        get() = get(CURRENT_USER_DISTRICT_CITY)

    val currentUserDistrictState: String?
        get() = get(CURRENT_USER_DISTRICT_STATE)

    val currentUserDistrictAvatarUrl: String?
        get() = get(CURRENT_USER_DISTRICT_AVATAR_URL)

    @get:JvmName("currentUserParentCodeProp")
    val currentUserParentCode: String?
        get() = get(CURRENT_USER_PARENT_CODE)

    @get:JvmName("isCurrentUserVerifiedInstitutionMemberProp")
    @JvmStatic
    val isCurrentUserVerifiedInstitutionMember: Boolean
        get() = get(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER)


    @get:JvmName("currentUserInstitutionTypeProp")
    val currentUserInstitutionType: String?
        get() = get(CURRENT_USER_INSTITUTION_TYPE)

    @get:JvmName("currentUserInstitutionRefIdProp")
    val currentUserInstitutionRefId: Long
        get() = get(CURRENT_USER_INSTITUTION_REF_ID)

    @get:JvmName("currentUserAdminInstitutionProp")
    @JvmStatic
    val currentUserAdminInstitution: String
        get() = get(CURRENT_USER_ADMIN_RIGHTS_INSTITUTION)

    /**
     * A user counts as an admin whenever the stored admin institution string is non-empty; its
     * content is not inspected.
     */
    @get:JvmName("isCurrentUserAdminProp")
    val isCurrentUserAdmin: Boolean
        get() = currentUserAdminInstitution.isNotEmpty()

    /**
     * Case-insensitive, so "us" and "Us" also match.
     */
    val isUSCountry: Boolean
        get() = get(USER_COUNTRY).equals("US", ignoreCase = true)


    //permission list
    val isLiveClassEnabled: Boolean
        get() = get(CURRENT_USER_LIVE_CLASS)

    fun hasZoomEnabled(): Boolean {
        //TODO if district changes
        return get(CURRENT_USER_HAS_ZOOM)
    }

    fun hasTeamsEnabled(): Boolean {
        //TODO if district changes
        return get(CURRENT_USER_HAS_TEAMS)
    }

    fun licensedZoomEnabled(): Boolean {
        return get(CURRENT_USER_LICENSED_ZOOM)
    }

    val isPrivateDiscover: Boolean
        get() = get(CURRENT_USER_PRIVATE_DISCOVER)


    @get:JvmName("isGroupFoldersSearchEnabledProp")
    val isGroupFoldersSearchEnabled: Boolean
        get() = get(CURRENT_USER_GROUP_FOLDERS_SEARCH)


    //permission list end


    @get:JvmName("enterpriseAccountIdProp")
    val enterpriseAccountId: Long
        get() = get(CURRENT_USER_ENTERPRISE_ACCOUNT_ID)

    @get:JvmName("enterpriseAccountNameProp")
    val enterpriseAccountName: String?
        get() = get(CURRENT_USER_ENTERPRISE_ACCOUNT_NAME)

    /**
     * Reading swaps every slash for a dash (for example "a/b/c" becomes "a-b-c"), but the setter
     * stores the value unchanged, so the stored form can still contain slashes.
     */
    @get:JvmName("currentUserBirthdayProp")
    var currentUserBirthday: String?
        get() = get(CURRENT_USER_DATE_OF_BIRTH).replace("/", "-")
        set(birthday) {
            set(CURRENT_USER_DATE_OF_BIRTH, birthday)
        }

    @get:JvmName("currentUserLocationProp")
    @set:JvmName("setCurrentUserLocationProp")
    var currentUserLocation: String?
        get() = get(CURRENT_USER_LOCATION)
        set(location) {
            set(CURRENT_USER_LOCATION, location)
        }

    @get:JvmName("currentUserTimeZoneProp")
    val currentUserTimeZone: String?
        get() = get(CURRENT_USER_TIME_ZONE)

    val currentUserTimeZoneId: String?
        get() = get(CURRENT_USER_TIME_ZONE_ID)

    /**
     * Written back by callers, so the flag can change at runtime.
     */
    @get:JvmName("isCurrentUserDisplayOnboardingProp")
    var isCurrentUserDisplayOnboarding: Boolean
        get() = get(CURRENT_USER_DISPLAY_ONBOARDING)
        set(displayOnboarding) {
            set(CURRENT_USER_DISPLAY_ONBOARDING, displayOnboarding)
        }


    /**
     * Persisted so FCM registration is not repeated across launches while the flag stays true.
     */
    var isFcmRegistered: Boolean
        get() = get(FLAG_FCM_REGISTERED)
        set(flag) {
            set(FLAG_FCM_REGISTERED, flag)
        }

    /**
     * A null token is passed straight to set rather than being converted to an empty string as
     * accessToken does.
     */
    var office365AccessToken: String?
        get() = get(OFFICE_ACCESS_TOKEN)
        set(token) {
            set(OFFICE_ACCESS_TOKEN, token)
        }


    @get:JvmName("isStudentProp")
    @JvmStatic
    val isStudent: Boolean
        get() {
            // At most one of isStudent, isTeacher and isParent is true; a stored type outside 1 to
            // 3 makes all three false.
            return currentUserType == TYPE_STUDENT
        }

    @get:JvmName("isTeacherProp")
    @JvmStatic
    val isTeacher: Boolean
        get() {
            return currentUserType == TYPE_TEACHER
        }

    @get:JvmName("isParentProp")
    @JvmStatic
    val isParent: Boolean
        get() {
            return currentUserType == TYPE_PARENT
        }

    //---------------------------------- phone number verification-----------------------------//

    val currentUserPrimaryPhoneNumberId: String?
        get() = get(CURRENT_USER_PRIMARY_PHONE_NUMBER_ID)

    @get:JvmName("currentUserPrimaryPhoneNumberProp")
    val currentUserPrimaryPhoneNumber: String?
        get() = get(CURRENT_USER_PRIMARY_PHONE_NUMBER)

    val currentUserPrimaryPhoneNumberNationalFormat: String?
        get() = get(CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT)

    val currentUserPrimaryPhoneNumberCarrierName: String?
        get() = get(CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME)

    @get:JvmName("currentUserPrimaryPhoneNumberCountryCodeProp")
    val currentUserPrimaryPhoneNumberCountryCode: String?
        get() = get(CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE)

    @get:JvmName("currentUserPrimaryPhoneNumberVerifiedProp")
    val currentUserPrimaryPhoneNumberVerified: Boolean
        get() = get(CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED)
    //---------------------------------- phone number verification end -----------------------------//


    //---------------------------------- smart login -----------------------------//

    fun saveLastLoginUsername(username: String?) {
        set(
            LAST_LOGIN_USERNAME,
            username
        )
    }

    /**
     * Returns what saveLastLoginUsername last stored.
     */
    @get:JvmName("lastLoginUsernameProp")
    val lastLoginUsername: String?
        get() = get(LAST_LOGIN_USERNAME)

    //---------------------------------- smart login end -----------------------------//


    var currentUserParentPhoneNumber: String
        get() = get(CURRENT_USER_PARENT_PHONE)
        set(phoneNumber) {
            set(CURRENT_USER_PARENT_PHONE, phoneNumber)
        }

    /**
     * Written through the setter rather than from a profile load alone.
     */
    var isCurrentUserParentPhoneVerified: Boolean
        get() = get(CURRENT_USER_IS_PARENT_PHONE_VERIFIED)
        set(verified) {
            set(CURRENT_USER_IS_PARENT_PHONE_VERIFIED, verified)
        }

    /**
     * Stored together with currentUserParentPhoneNumber.
     */
    var currentUserParentPhoneCountryCode: String?
        get() = get(CURRENT_USER_PARENT_PHONE_COUNTRY_CODE)
        set(countryCode) {
            set(CURRENT_USER_PARENT_PHONE_COUNTRY_CODE, countryCode)
        }

    @get:JvmName("isSsoUserProp")
    val isSsoUser: Boolean
        get() = get(IS_SSO_USER)


    val currentUserOfficeAccount: String?
        get() = get(CURRENT_USER_OFFICE_ACCOUNT)

    val currentUserGoogleAccount: String?
        get() = get(CURRENT_USER_GOOGLE_ACCOUNT)



    //---------------------------------- Java-style accessors -----------------------------//

    // Callers use both forms, e.g. AppSession.currentUserId and AppSession.getCurrentUserId().
    @JvmStatic fun getAccessToken() = accessToken
    @JvmStatic fun getCurrentChildUserId() = currentChildUserId
    @JvmStatic fun getCurrentUserAdminInstitution() = currentUserAdminInstitution
    @JvmStatic fun getCurrentUserAvatarLargeImageUrl() = currentUserAvatarLargeImageUrl
    @JvmStatic fun getCurrentUserBirthday() = currentUserBirthday
    @JvmStatic fun getCurrentUserCountryId() = currentUserCountryId
    @JvmStatic fun getCurrentUserCreatedAt() = currentUserCreatedAt
    @JvmStatic fun getCurrentUserDistrictCountryId() = currentUserDistrictCountryId
    @JvmStatic fun getCurrentUserDistrictId() = currentUserDistrictId
    @JvmStatic fun getCurrentUserDistrictName() = currentUserDistrictName
    @JvmStatic fun getCurrentUserEmail() = currentUserEmail
    @JvmStatic fun getCurrentUserEnterpriseCountryId() = currentUserEnterpriseCountryId
    @JvmStatic fun getCurrentUserFirstName() = currentUserFirstName
    @JvmStatic fun getCurrentUserFormalName() = currentUserFormalName
    @JvmStatic fun getCurrentUserId() = currentUserId
    @JvmStatic fun getCurrentUserInstitutionRefId() = currentUserInstitutionRefId
    @JvmStatic fun getCurrentUserInstitutionType() = currentUserInstitutionType
    @JvmStatic fun getCurrentUserLastName() = currentUserLastName
    @JvmStatic fun getCurrentUserLocation() = currentUserLocation
    @JvmStatic fun getCurrentUserParentCode() = currentUserParentCode
    @JvmStatic fun getCurrentUserParentEmail() = currentUserParentEmail
    @JvmStatic fun getCurrentUserPendingEnterpriseName() = currentUserPendingEnterpriseName
    @JvmStatic fun getCurrentUserPendingSchoolId() = currentUserPendingSchoolId
    @JvmStatic fun getCurrentUserPendingSchoolName() = currentUserPendingSchoolName
    @JvmStatic fun getCurrentUserPrimaryPhoneNumber() = currentUserPrimaryPhoneNumber
    @JvmStatic fun getCurrentUserPrimaryPhoneNumberCountryCode() = currentUserPrimaryPhoneNumberCountryCode
    @JvmStatic fun getCurrentUserPrimaryPhoneNumberVerified() = currentUserPrimaryPhoneNumberVerified
    @JvmStatic fun getCurrentUserSchoolCountryId() = currentUserSchoolCountryId
    @JvmStatic fun getCurrentUserSchoolId() = currentUserSchoolId
    @JvmStatic fun getCurrentUserSchoolJoinRequestStatus() = currentUserSchoolJoinRequestStatus
    @JvmStatic fun getCurrentUserSchoolName() = currentUserSchoolName
    @JvmStatic fun getCurrentUserSchoolNextAction() = currentUserSchoolNextAction
    @JvmStatic fun getCurrentUserSecondaryEmail() = currentUserSecondaryEmail
    @JvmStatic fun getCurrentUserTimeZone() = currentUserTimeZone
    @JvmStatic fun getCurrentUserTitle() = currentUserTitle
    @JvmStatic fun getCurrentUserType() = currentUserType
    @JvmStatic fun getCurrentUserVanity() = currentUserVanity
    @JvmStatic fun getCurrentUsername() = currentUsername
    @JvmStatic fun getEnterpriseAccountId() = enterpriseAccountId
    @JvmStatic fun getEnterpriseAccountName() = enterpriseAccountName
    @JvmStatic fun getLastLoginUsername() = lastLoginUsername
    @JvmStatic fun isAccessTokenExpired() = isAccessTokenExpired
    @JvmStatic fun isCurrentUserAdmin() = isCurrentUserAdmin
    @JvmStatic fun isCurrentUserDisplayOnboarding() = isCurrentUserDisplayOnboarding
    @JvmStatic fun isCurrentUserEmailVerified() = isCurrentUserEmailVerified
    @JvmStatic fun isCurrentUserPendingSchoolEnterprise() = isCurrentUserPendingSchoolEnterprise
    @JvmStatic fun isCurrentUserSchoolEnterprise() = isCurrentUserSchoolEnterprise
    @JvmStatic fun isCurrentUserSecondaryEmailVerified() = isCurrentUserSecondaryEmailVerified
    @JvmStatic fun isCurrentUserSyncEnabled() = isCurrentUserSyncEnabled
    @JvmStatic fun isCurrentUserVerifiedInstitutionMember() = isCurrentUserVerifiedInstitutionMember
    @JvmStatic fun isGroupFoldersSearchEnabled() = isGroupFoldersSearchEnabled
    @JvmStatic fun isParent() = isParent
    @JvmStatic fun isParentEnterpriseMember() = isParentEnterpriseMember
    @JvmStatic fun isSsoUser() = isSsoUser
    @JvmStatic fun isStudent() = isStudent
    @JvmStatic fun isTeacher() = isTeacher
    @JvmStatic fun setAccessToken(value: String?) {
        accessToken = value
    }
    @JvmStatic fun setCurrentChildUserId(value: Long) {
        currentChildUserId = value
    }
    @JvmStatic fun setCurrentUserAvatarLargeImageUrl(value: String?) {
        currentUserAvatarLargeImageUrl = value
    }
    @JvmStatic fun setCurrentUserLocation(value: String?) {
        currentUserLocation = value
    }
    @JvmStatic fun setExpireInSecond(value: Int) {
        expireInSecond = value
    }
    @JvmStatic fun setRefreshToken(value: String?) {
        refreshToken = value
    }

}
