/*
 * Exposes current-user and ads settings as properties backed by persistent key-value storage
 * through SharedPref, plus a few values assembled from AppSession. Nothing is cached in the
 * object: every getter reads storage or AppSession at call time and every setter writes straight
 * through, so a value written anywhere is seen by the next read. List-valued ads settings are
 * stored as one comma-separated string and split on read. Enterprise permissions are stored as
 * JSON and parsed with Jackson on read. Parent phone fields are written together by one method so
 * they always describe the same phone.
 */
package com.edmodo.app.model

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.profile.EnterpriseAccountPermission
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.edmodo.app.model.pref.*
import com.edmodo.app.util.isEnterpriseUser
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Hold random data related to current state of application
 *
 * @see [AppSession]
 * @see [SharedPref]
 */
object Session {
    fun getCompactUser() = compactUser
    fun getUsersSchoolCommunity() = usersSchoolCommunity
    fun getUsersDistrictCommunity() = usersDistrictCommunity


    /**
     * The comparison ignores case, so the stored code matches the literal in any mix of upper and
     * lower case.
     */
    val isCurrentUserBelongsToMoeUser: Boolean
        get() = "egmoe".equals(SharedPref.get(CURRENT_USER_ENTERPRISE_ACCOUNT_CODE), ignoreCase = true)

    /**
     * Returns a [User] object which contains ID, name and avatar of the current user
     */
    @get:JvmName("compactUserProp") val compactUser: User
        get() = User(
                AppSession.currentUserId,
                AppSession.currentUserFirstName,
                AppSession.currentUserLastName,
                AppSession.currentUserAvatarLargeImageUrl,
                AppSession.currentUserAvatarLargeImageUrl
        )

    /**
     * Returns a [Community] object which contains ID, name and avatar of a default school which users are belonged to
     */
    @get:JvmName("usersSchoolCommunityProp") val usersSchoolCommunity: Community
        get() = Community(
                5,
                "school/" + AppSession.currentUserSchoolId,
                if (isSchoolJoined()) AppSession.currentUserSchoolId else AppSession.currentUserPendingSchoolId,
                AppSession.currentUserSchoolName,
                UserAvatars(null, AppSession.currentUserSchoolAvatarUrl),
                AppSession.currentUserSchoolCity,
                AppSession.currentUserSchoolState,
                isAnnouncementEnabled)

    /**
     * Built the same way as usersSchoolCommunity but from the district fields of AppSession. A new
     * object is made on every read, so a caller that keeps one will not see later session changes.
     */
    @get:JvmName("usersDistrictCommunityProp") val usersDistrictCommunity: Community
        get() = Community(
                2,
                "district/" + AppSession.currentUserDistrictId,
                AppSession.currentUserDistrictId,
                AppSession.currentUserDistrictName,
                UserAvatars(null, AppSession.currentUserDistrictAvatarUrl),
                AppSession.currentUserDistrictCity,
                AppSession.currentUserDistrictState,
                isAnnouncementEnabled)
    /**
     * Each ad unit id property below is a plain pass-through to one SharedPref key. The setter
     * parameter names vary, but only the key decides where the value is stored, so a new placement
     * needs its own key and a get/set pair like this.
     */
    var classListAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_CLASS_LIST)
        set(classListAdUnitId) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_CLASS_LIST, classListAdUnitId)

    var messagesAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_MESSAGES)
        set(ad_unit_id_messages) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_MESSAGES, ad_unit_id_messages)

    var notificationsAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_NOTIFICATIONS)
        set(ad_unit_id_notifications) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_NOTIFICATIONS, ad_unit_id_notifications)

    var streamAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_STREAM)
        set(ad_unit_id_stream) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_STREAM, ad_unit_id_stream)

    var streamHeaderAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_STREAM_HEADER)
        set(ad_unit_id_stream_header) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_STREAM_HEADER, ad_unit_id_stream_header)

    var dueAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_DUE)
        set(ad_unit_id_due) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_DUE, ad_unit_id_due)

    var postHeaderAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_POST_HEADER)
        set(ad_unit_id_post_header) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_POST_HEADER, ad_unit_id_post_header)

    var moreHeaderAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_MORE_HEADER)
        set(ad_unit_id_more_header) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_MORE_HEADER, ad_unit_id_more_header)

    var badgesTopAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_BADGES_TOP)
        set(ad_unit_id_badges_top) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_BADGES_TOP, ad_unit_id_badges_top)

    var membersTopAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_MEMBERS_TOP)
        set(ad_unit_id_members_top) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_MEMBERS_TOP, ad_unit_id_members_top)

    var profileTopAdUnitId: String?
        get() = SharedPref.get(SharedPrefKey.AD_UNIT_ID_PROFILE_TOP)
        set(ad_unit_id_profile_top) = SharedPref.set(SharedPrefKey.AD_UNIT_ID_PROFILE_TOP, ad_unit_id_profile_top)

    /**
     * Ads targeting values are read fresh from storage on every access, so a value set here is
     * returned by the next read with no reload step.
     */
    var adsAudienceType: String?
        get() = SharedPref.get(SharedPrefKey.ADS_AUDIENCE_TYPE)
        set(adsAudienceType) = SharedPref.set(SharedPrefKey.ADS_AUDIENCE_TYPE, adsAudienceType)

    var adsCountry: String?
        get() = SharedPref.get(SharedPrefKey.ADS_COUNTRY)
        set(adsCountry) = SharedPref.set(SharedPrefKey.ADS_COUNTRY, adsCountry)

    /**
     * This property is read-only. The value is written as a raw string through setAdsGrades and
     * parsed here, so the stored form and the returned list differ.
     */
    val adsGrades: ArrayList<String>?
        get() {
            val adsGrades = SharedPref.get(SharedPrefKey.ADS_GRADES)
            // An empty stored string means nothing was set and yields null rather than an empty
            // list, so callers must handle null.
            if (adsGrades.isEmpty()) {
                return null
            }

            // Splits on commas and drops any whitespace next to them, so "6, 7 ,8" gives ["6",
            // "7", "8"]. Whitespace at the very start or end of the whole string is kept, because
            // the pattern only matches around a comma.
            val adsGradesArr = adsGrades.split("\\s*,\\s*".toRegex()).toTypedArray()
            // Copies the parts into a fresh ArrayList, so callers may modify the result without
            // affecting what is stored.
            return ArrayList(listOf<String>(*adsGradesArr))
        }

    /**
     * Expects the comma-separated form that adsGrades parses. The string is stored as given, with
     * no checks.
     */
    fun setAdsGrades(adsGrades: String) {
        SharedPref.set(SharedPrefKey.ADS_GRADES, adsGrades)
    }

    /**
     * Uses the same storage and parsing rules as adsGrades, under the subjects key.
     */
    val adsSubjects: ArrayList<String>?
        get() {
            val adsSubjects = SharedPref.get(SharedPrefKey.ADS_SUBJECTS)
            if (adsSubjects.isEmpty()) {
                return null
            }

            val adsSubjectsArr = adsSubjects.split("\\s*,\\s*".toRegex()).toTypedArray()
            return ArrayList(listOf<String>(*adsSubjectsArr))
        }

    fun setAdsSubjects(adsSubjects: String) {
        SharedPref.set(SharedPrefKey.ADS_SUBJECTS, adsSubjects)
    }

    var adsDistrict: String?
        get() = SharedPref.get(SharedPrefKey.ADS_DISTRICT)
        set(adsDistrict) = SharedPref.set(SharedPrefKey.ADS_DISTRICT, adsDistrict)

    var adsTimeOfDay: String?
        get() = SharedPref.get(SharedPrefKey.ADS_TIME_OF_DAY)
        set(adsTimeOfDay) = SharedPref.set(SharedPrefKey.ADS_TIME_OF_DAY, adsTimeOfDay)

    /**
     * Stored as a boolean, unlike the string-valued ads settings above.
     */
    var isAbove13AdsServiceEnabled: Boolean
        get() = SharedPref.get(ABOVE_13_ADS_SERVICE_ENABLED)
        set(enabled) = SharedPref.set(ABOVE_13_ADS_SERVICE_ENABLED, enabled)


    // ---------------------------------------------------------------------------------------------
    // User mobile number
    // ---------------------------------------------------------------------------------------------

    /**
     * Sets parent's mobile number.
     * @param parentPhone
     */
    fun setCurrentUserParentPhone(parentPhone: UserMobileNumbersItem?) {
        // These defaults apply when there is no phone: empty strings and not verified. Passing
        // null therefore clears every parent phone key.
        var id = ""
        var userMobileNumber = ""
        var userNationalFormat = ""
        var carrier = ""
        var countryCode = ""
        var verified = false

        if (parentPhone != null) {
            id = parentPhone.id ?: ""

            // A phone without a validated number keeps its id and verified flag, but its number,
            // format, carrier and country code are stored as empty strings.
            val validatedMobileNumber = parentPhone.validatedMobileNumber
            if (validatedMobileNumber != null) {
                // Each missing field becomes an empty string, so these keys never receive null.
                userMobileNumber = validatedMobileNumber.phoneNumber ?: ""
                userNationalFormat = validatedMobileNumber.nationalFormat ?: ""
                carrier = validatedMobileNumber.carrierName ?: ""
                countryCode = validatedMobileNumber.countryCode ?: ""
            }
            verified = parentPhone.verified
        }

        // All six keys are written on every call, even when the values are empty, so fields from a
        // previously stored phone never mix with the new one.
        SharedPref.set(CURRENT_USER_PARENT_PHONE_ID, id)
        SharedPref.set(CURRENT_USER_PARENT_PHONE, userMobileNumber)
        SharedPref.set(CURRENT_USER_PARENT_PHONE_NATIONAL_FORMAT, userNationalFormat)
        SharedPref.set(CURRENT_USER_PARENT_PHONE_CARRIER_NAME, carrier)
        SharedPref.set(CURRENT_USER_PARENT_PHONE_COUNTRY_CODE, countryCode)
        SharedPref.set(CURRENT_USER_IS_PARENT_PHONE_VERIFIED, verified)
    }

    /**
     * Returns a list of enterprise account permissions.
     */
    val enterpriseAccountPermissions: List<EnterpriseAccountPermission>?
        get() {
            // Permissions are kept as a JSON string. An empty string means none were stored, and
            // the getter returns null instead of an empty list.
            val json = SharedPref.get(CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS)
            // Parsing goes through the TypeReference subclass below so Jackson knows the list's
            // element type, which a plain List class would lose to type erasure.
            return if (json.isEmpty()) {
                null
            } else JsonUtil.fromJson(
                    json,
                    EnterpriseAccountPermissionsTypeReference())
        }

    /**
     * Returns whether announcements are enabled for the current user.
     */
    val isAnnouncementEnabled: Boolean
        get() = SharedPref.get(CURRENT_USER_ANNOUNCEMENT) && isEnterpriseUser()

    // ---------------------------------------------------------------------------------------------
    // TypeReferences
    // ---------------------------------------------------------------------------------------------
    private class EnterpriseAccountPermissionsTypeReference : TypeReference<List<EnterpriseAccountPermission>>()

}
