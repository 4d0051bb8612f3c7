/*
 * Keeps each A/B test key's group in SharedPref and turns the stored groups into yes/no feature
 * checks. saveAbTestState writes the group given for a key. When debug settings are on, a value
 * set for that key in the AB_FLAG_TEST debug list replaces the given group. Each feature check
 * reads the group back through getAbTestState, so it only reflects what was last saved for that
 * key. A few checks return a fixed answer or depend on the session role instead of a stored group.
 */
package com.edmodo.app.ab

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.pref.AB_FLAG_TEST
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference
import java.util.Locale

object ABTestUtils {

    /**
     * This list is rebuilt on every read and is only built when debug settings are enabled. It
     * parses the AB_FLAG_TEST preference as a JSON list of AbFlagSetting and maps each name to its
     * value. It is null when debug is off, when the preference is empty, when parsing yields null,
     * or when any exception is thrown, in which case the trace is printed. With duplicate names,
     * associate keeps the last entry: [{a, enabled}, {a, control}] gives a to control.
     */
    private val debugAbTestKeySet: Map<String, String>?
        get() {
            if (AppSettings.current.isDebugSettingEnabled) {
                try {
                    val data = SharedPref.get(AB_FLAG_TEST)
                    if (data.isNotEmpty()) {
                        var settings = JsonUtil.fromJson(data, object : TypeReference<List<AbFlagSetting>>() {})
                        return settings?.associate { it.name to it.value }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

    @JvmStatic
    fun saveAbTestState(key: String?, group: String?) {
        // A null or empty key is ignored and nothing is stored. The debug override wins over the
        // given group. For key "gif-picker-official" with group "control" and a debug entry valued
        // "enabled", "enabled" is saved. With no override, the group goes to setAbTest as given,
        // even when it is null.
        if (key?.isNotEmpty() == true) {
            //test flag get from sp
            var finalState = group

            debugAbTestKeySet?.let {
                it[key]?.let { debugSp ->
                    finalState = debugSp
                }
            }
            SharedPref.setAbTest(key, finalState)
        }
    }

    /**
     * A null key is looked up as the empty string. The result is whatever SharedPref.getAbTest
     * returns for that key.
     */
    @JvmStatic
    fun getAbTestState(key: String?) = SharedPref.getAbTest(key ?: "")

    /**
     * This is true only when the stored group equals "enabled" ignoring case. So "Enabled" counts,
     * but "control", "disabled" or any other value gives false.
     */
    private fun isEnabled(key: String?) = getAbTestState(key).equals(TestState.ENABLED, true)

    /**
     * The stored group is lowercased with the English locale before matching, so entries in the
     * given array must be lowercase to match. For example, "Control" matches "control". The
     * default array is TestState.disabledStatus.
     */
    private fun isDisabled(key: String?, disabledStatus: Array<String> = TestState.disabledStatus) =
        disabledStatus.contains(getAbTestState(key)?.lowercase(Locale.ENGLISH))

    //A/B Test key
    object TestKey {
        @Deprecated(message = "not use now")
        const val OPEN_GROUP = "opengroup"
        @Deprecated(message = "not use now")
        const val STUDENT_REGISTRATION_DOB_VERIFICATION = "student-registration-dob-verification"
        // Keys are used exactly as written, so their mixed dashes, underscores and capitals must
        // match the keys passed to saveAbTestState.
        const val MOBILE_EGYPT_ONB_NEXT_ENABLED = "mobile-egypt-onb-next-enabled"
        const val LIMIT_EGYPT_TEACHER_SIGN_UP = "Limit_Egypt_Teacher_Sign_Up"
        const val EGYPT_EMAIL_SUFFIX_LIST = "Egypt_Email_Suffix_List"
        const val SEARCH_PAGE_FILTERS = "search-page-filters"

        @Deprecated(message = "not use now")
        const val DISCOVER_MERCHANDISING = "discover-merchandising"
        @Deprecated(message = "not use now")
        const val RICH_TEXT_INPUT_GROUP_COMPOSER_ROLLOUT = "rich-text-input-group-composer-rollout"
        const val RICH_TEXT_INPUT_ROLLOUT = "rich-text-input-rollout"

        const val MOBILE_PARENT_BIRTH_INPUT = "mobile-parent-birth-input"
        const val MOBILE_STUDENT_BIRTH_INPUT = "mobile-student-birth-input"
        const val MOBILE_TEACHER_BIRTH_INPUT = "mobile-teacher-birth-input"

        const val GIF_PICKER = "gif-picker-official"
        const val HOMEPAGE_EMPTY_STATE = "homepage_empty_state"
        const val NEW_GROUP_UPDATES_MOBILE = "new-group-updates-mobile"
        @Deprecated(message = "not use now")
        const val GROUP_MEMBER_MESSAGES_BUTTON_MOBILE = "group-member-messages-button-mobile"

        const val REMOVE_LOCATION_USER_INTEREST_ONBOARDING_MOBILE = "remove-location-user-interest-onboarding-mobile"
        @Deprecated(message = "not use now")
        const val DISCOVER_POPULAR_VIDEO_LANDING_PAGE_MOBILE = "discover-popular-video-landing-page-mobile"
        const val REMOVE_HASHTAGS_FROM_HOMEPAGE = "remove-hashtags-from-homepage"
        const val CLASSGROUP_IMAGE_FEATURE = "classgroup-image-feature"
        const val LIBRARY_STORAGE_LIMITATION = "library-storage-limitation"
        const val MOBILE_SELF_JOIN_SCHOOL = "mobile_self_join_school"
        const val NEW_ASSIGNMENT_GRADING = "new-assignment-grading"
        const val NEW_ASSIGNMENT_SUBMISSION = "new-assignment-submission"
        const val DISABLE_POSTS_SEARCH_RESULTS = "disable-posts-search-results"
        const val ASSIGNMENT_IMAGE_ANNOTATION = "assignment-image-annotation"
        const val OPEN_GROUP_INVITE_MEMBERS = "open-group-invite-members"
        const val PRINT_QUIZ_SUBMISSIONS = "print-quiz-submissions"
        const val ONB_PARENT_PHONE_VERIFICATION = "onb-parent-phone-verification"
        const val TEACHER_HOME_PAGE_V2 = "teacher-homepage-v2"
        const val SEARCH_DISCOVER_RESOURCE_V2 = "search-discover-resource-v2"
        const val ENABLE_GOOGLE_SSO = "enable-google-sso"
        const val ENABLE_MS_SSO = "enable-ms-sso"
        const val DISABLE_OFFICE_ONLINE = "disable-office-online"

        const val ENABLE_NON_ORG = "enable-non-org"

        const val QUIZ_UNLIMITED_TIME = "quiz-unlimited-time"
        const val ALLOW_RESUBMIT_ASSIGNMENT_ANYTIME = "allow-resubmit-assignment-anytime"
        const val ONE_EYE_UPLOAD_API = "one-eye-upload-api"
        const val CHAT_EXAM_ACTIONS = "chat-exam-actions"
        const val NEW_ADMIN_REGISTRATION_FLOW = "new-admin-registration-flow"
        const val CONNECT_SSO_IN_SETTING = "connect-sso-in-setting"
        const val NEW_CALENDAR_FEATURE = "new-calendar-feature"
        const val SSO_AUTH_DISABLED = "sso-auth-disabled"
    }

    object TestState {
        const val CONTROL = "control"
        const val DISABLED = "disabled"
        const val ENABLED = "enabled"
        const val SHARE_NUDGE_SHOW_AFTER_HOURS = "show_after_hours"
        const val SHARE_NUDGE_SHOW_DAY_TIME = "show_day_time"

        /**
         * WITH_SCHOOL is uppercase, unlike the other states. isEnabled ignores case, but a
         * lowercase match in isDisabled would not find it in this form.
         */
        const val WITH_SCHOOL = "WITH_SCHOOL"

        private const val READY_STATE = "ready_state"
        private const val PAUSED_STATE = "paused_state"
        private const val NONPARTICIPANT = "nonparticipant"
        private const val EXCLUDED_USER = "excluded_user"

        /**
         * These are the groups isDisabled treats as off by default: the four private states plus
         * "control". The "disabled" state itself is not in this list.
         */
        val disabledStatus = arrayOf(READY_STATE, PAUSED_STATE, NONPARTICIPANT, EXCLUDED_USER, CONTROL)
    }

    @JvmStatic
    fun isGroupMemberMessagesButtonEnable() = isEnabled(TestKey.GROUP_MEMBER_MESSAGES_BUTTON_MOBILE)

    @JvmStatic
    fun isRemoveLocationUserInterestOnboardingMobile() = isEnabled(TestKey.REMOVE_LOCATION_USER_INTEREST_ONBOARDING_MOBILE)

    @JvmStatic
    fun isNewGroupUpdatesEnabled() = isEnabled(TestKey.NEW_GROUP_UPDATES_MOBILE)

    @JvmStatic
    fun isHomepageEmptyStateEnable() = isEnabled(TestKey.HOMEPAGE_EMPTY_STATE)

    /**
     * This returns true without reading any stored group.
     */
    @JvmStatic
    fun isDiscoverPopularVideoLandingPageEnabled(): Boolean {
        return true
    }

    @JvmStatic
    fun isRemoveHashtagFromHomePageEnabled() = isEnabled(TestKey.REMOVE_HASHTAGS_FROM_HOMEPAGE)

    @JvmStatic
    fun isClassGroupImageFeatureEnable() = isEnabled(TestKey.CLASSGROUP_IMAGE_FEATURE)

    /**
     * This returns true without reading any stored group.
     */
    @JvmStatic
    fun isTimelineInsights() = true

    @JvmStatic
    fun isGifPickerEnable() = isEnabled(TestKey.GIF_PICKER)

    @JvmStatic
    fun isSearchFilterEnable() = isEnabled(TestKey.SEARCH_PAGE_FILTERS)

    @JvmStatic
    fun isLibraryStorageLimitationEnable() = isEnabled(TestKey.LIBRARY_STORAGE_LIMITATION)

    /**
     * This is decided by session role rather than a test key: it is true for students and for
     * teachers.
     */
    @JvmStatic
    fun isPlannerMigration(): Boolean {
        return AppSession.isStudent() || AppSession.isTeacher()
    }

    /**
     * This is true when either the Google or the MS SSO key is enabled. Both keys are read again
     * from storage on every access.
     */
    fun isSSOEnable(): Boolean =
        isEnableGoogleSSO() || isEnableMSSSO()

    @JvmStatic
    fun isSelfJoinSchoolEnable() = isEnabled(TestKey.MOBILE_SELF_JOIN_SCHOOL)

    @JvmStatic
    fun isStudentBirthInputEnabled() = isEnabled(TestKey.MOBILE_STUDENT_BIRTH_INPUT)

    @JvmStatic
    fun isTeacherBirthInputEnabled() = isEnabled(TestKey.MOBILE_TEACHER_BIRTH_INPUT)

    @JvmStatic
    fun isParentBirthInputEnabled() = isEnabled(TestKey.MOBILE_PARENT_BIRTH_INPUT)

    @JvmStatic
    fun isOpenGroupEnable() = isEnabled(TestKey.OPEN_GROUP)

    @JvmStatic
    fun isGroupRichTextEnable() = isEnabled(TestKey.RICH_TEXT_INPUT_GROUP_COMPOSER_ROLLOUT)

    @JvmStatic
    fun isRichTextInputEnable() = isEnabled(TestKey.RICH_TEXT_INPUT_ROLLOUT)

    @JvmStatic
    fun isNewAssignmentGradingEnable() = isEnabled(TestKey.NEW_ASSIGNMENT_GRADING)

    @JvmStatic
    fun isNewAssignmentSubmissionEnable() = isEnabled(TestKey.NEW_ASSIGNMENT_SUBMISSION)

    /**
     * This is true when the key's group is "enabled"; here an enabled test turns the posts search
     * results off.
     */
    @JvmStatic
    fun isDisablePostsSearchResults() = isEnabled(TestKey.DISABLE_POSTS_SEARCH_RESULTS)

    /**
     * This returns true without reading any stored group.
     */
    @JvmStatic
    fun isDiscoverMerchandisingEnabled(): Boolean {
        return true
    }

    fun isAssignmentImageAnnotationEnable() = isEnabled(TestKey.ASSIGNMENT_IMAGE_ANNOTATION)

    @JvmStatic
    fun isOpenGroupInviteMembersEnable() = isEnabled(TestKey.OPEN_GROUP_INVITE_MEMBERS)

    fun isPrintQuizSubmissionsEnable() = isEnabled(TestKey.PRINT_QUIZ_SUBMISSIONS)

    fun isOnbParentPhoneVerificationEnable() = isEnabled(TestKey.ONB_PARENT_PHONE_VERIFICATION)

    fun isTeacherHomePageV2Enable() = isEnabled(TestKey.TEACHER_HOME_PAGE_V2)

    fun isSearchDiscoverResourceV2() = isEnabled(TestKey.SEARCH_DISCOVER_RESOURCE_V2)

    fun isEnableGoogleSSO() = isEnabled(TestKey.ENABLE_GOOGLE_SSO)
    fun isEnableMSSSO() = isEnabled(TestKey.ENABLE_MS_SSO)

    fun isDisableOfficeOnline() = isEnabled(TestKey.DISABLE_OFFICE_ONLINE)

    fun isEnableNonOrg() = isEnabled(TestKey.ENABLE_NON_ORG)

    fun isEnableQuizNoTimeLimited() = isEnabled(TestKey.QUIZ_UNLIMITED_TIME)
    fun isEnableAllowResubmitAssignment() = isEnabled(TestKey.ALLOW_RESUBMIT_ASSIGNMENT_ANYTIME)
    fun isEnableOneEyeUploadApi() = isEnabled(TestKey.ONE_EYE_UPLOAD_API)
    fun isEnableChatExamActions() = isEnabled(TestKey.CHAT_EXAM_ACTIONS)
    fun isEnableNewAdminRegistrationFlow() = isEnabled(TestKey.NEW_ADMIN_REGISTRATION_FLOW)
    fun isEnableConnectSSOInSetting() = isEnabled(TestKey.CONNECT_SSO_IN_SETTING)
    fun isEnableNewCalendarFeature() = isEnabled(TestKey.NEW_CALENDAR_FEATURE)
}
