/*
 * Declares the app's typed preference keys as top-level constants. Each is a PrefKey whose type
 * argument fixes the value type, and whose arguments are a scope number, a key string and, for
 * some keys, a defaultValue. Most keys use scope 21 and cover the signed-in account, its school,
 * district, enterprise account, phone numbers and external sign-in tokens; a few use 11, 22 or 41.
 * The constants hold no state themselves. Changing a key string or type argument here changes
 * which stored entry, and of what type, the code using that PrefKey addresses.
 */
package com.edmodo.app.model.pref

/**
 * Private to this file, so other code cannot name it; its only use here is as the defaultValue of
 * CURRENT_USER_SCHOOL_NEXT_ACTION.
 */
private const val SCHOOL_NEXT_ACTION_DO_NOTHING = "can_do_nothing"

@JvmField
val EDMODO_ENV: PrefKey<String> = PrefKey(11, "edmodo_env")
@JvmField
val EDMODO_ENV_DETAIL: PrefKey<String> = PrefKey(11, "edmodo_env_detail")

/**
 * The named arguments here show the parameter order that every positional call in this file
 * follows: scope, then key, then defaultValue, with -1L given as the default for this Long
 * timestamp.
 */
@JvmField
val ONE_API_ACCESS_TOKEN_UPDATED_AT: PrefKey<Long> =
    PrefKey(
        scope = 21,
        key = "one_api_access_token_updated_at",
        defaultValue = -1L
    )

@JvmField
val ONE_API_ACCESS_TOKEN: PrefKey<String> = PrefKey(21, "one_api_access_token")
@JvmField
val ONE_API_REFRESH_TOKEN: PrefKey<String> = PrefKey(21, "one_api_refresh_token")
/**
 * Passes the Int literal -1 to match its Int type argument, where the Long keys such as
 * ONE_API_ACCESS_TOKEN_UPDATED_AT pass -1L.
 */
@JvmField
val ONE_API_ACCESS_TOKEN_EXPIRES_IN: PrefKey<Int> = PrefKey(
    21,
    "one_api_access_token_expires_in",
    -1
)
/**
 * CURRENT_USER_ID and CURRENT_CHILD_USER_ID are Long keys given no defaultValue, unlike
 * CURRENT_USER_INSTITUTION_REF_ID or the enterprise account ids. What they yield before a write is
 * left to PrefKey's own default.
 */
@JvmField
val CURRENT_USER_ID: PrefKey<Long> = PrefKey(21, "user_id")
@JvmField
val CURRENT_CHILD_USER_ID: PrefKey<Long> = PrefKey(21, "child_user_id")
@JvmField
val CURRENT_USER_TYPE: PrefKey<Int> = PrefKey(21, "user_type")
@JvmField
val CURRENT_USER_USERNAME: PrefKey<String> = PrefKey(21, "user_username")
@JvmField
val CURRENT_USER_TITLE: PrefKey<String> = PrefKey(21, "user_title")
@JvmField
val CURRENT_USER_FIRST_NAME: PrefKey<String> = PrefKey(21, "user_first_name")
@JvmField
val CURRENT_USER_LAST_NAME: PrefKey<String> = PrefKey(21, "user_last_name")
@JvmField
val CURRENT_USER_FORMAL_NAME: PrefKey<String> = PrefKey(21, "user_formal_name")
@JvmField
val CURRENT_USER_AVATAR_SMALL_URL: PrefKey<String> = PrefKey(21, "user_avatar_small_url")
@JvmField
val CURRENT_USER_AVATAR_LARGE_URL: PrefKey<String> = PrefKey(21, "user_avatar_large_url")
@JvmField
val CURRENT_USER_EMAIL: PrefKey<String> = PrefKey(21, "user_email")
@JvmField
val CURRENT_USER_PARENT_EMAIL: PrefKey<String> = PrefKey(21, "user_parent_email")
@JvmField
val CURRENT_USER_SECONDARY_EMAIL: PrefKey<String> = PrefKey(21, "user_secondary_email")
@JvmField
val CURRENT_USER_COUNTRY_ID: PrefKey<String> = PrefKey(21, "user_country_id")
/**
 * The stored key string need not echo the constant name. This one is "parent_email_verified" with
 * no user prefix, as are "start_level", "end_level" and "created_at" below. Renaming the constant
 * leaves the stored entry alone, while editing the string points the key at a different entry.
 */
@JvmField
val CURRENT_USER_IS_PARENT_EMAIL_VERIFIED: PrefKey<Boolean> =
    PrefKey(21, "parent_email_verified")

@JvmField
val CURRENT_USER_IS_EMAIL_VERIFIED: PrefKey<Boolean> = PrefKey(21, "email_verified")

@JvmField
val CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED: PrefKey<Boolean> =
    PrefKey(21, "secondary_email_verified")

@JvmField
val CURRENT_USER_IS_SYNC_ENABLED: PrefKey<Boolean> = PrefKey(21, "user_is_sync_enabled")
@JvmField
val CURRENT_USER_TIME_ZONE: PrefKey<String> = PrefKey(21, "user_time_zone")
@JvmField
val CURRENT_USER_TIME_ZONE_ID: PrefKey<String> = PrefKey(21, "user_time_zone_id")
@JvmField
val CURRENT_USER_START_LEVEL: PrefKey<String> = PrefKey(21, "start_level")
@JvmField
val CURRENT_USER_END_LEVEL: PrefKey<String> = PrefKey(21, "end_level")
@JvmField
val CURRENT_USER_CREATED_AT: PrefKey<String> = PrefKey(21, "created_at")

@JvmField
val CURRENT_USER_VERIFIED_INSTITUTION_MEMBER: PrefKey<Boolean> =
    PrefKey(21, "user_verified_institution_member")

@JvmField
val CURRENT_USER_INSTITUTION_TYPE: PrefKey<String> = PrefKey(21, "user_institution_type")
/**
 * Long ids that may be absent, such as this one and the enterprise and pending enterprise account
 * ids, declare -1L as defaultValue. CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID and the school and
 * district ids pass none.
 */
@JvmField
val CURRENT_USER_INSTITUTION_REF_ID: PrefKey<Long> = PrefKey(
    21,
    "user_institution_ref_id",
    -1L
)

@JvmField
val CURRENT_USER_LIVE_CLASS: PrefKey<Boolean> =
    PrefKey(21, "current_user_live_class")

@JvmField
val CURRENT_USER_HAS_ZOOM: PrefKey<Boolean> =
    PrefKey(21, "current_user_has_zoom")

@JvmField
val CURRENT_USER_HAS_TEAMS: PrefKey<Boolean> =
    PrefKey(21, "current_user_has_teams")

@JvmField
val CURRENT_USER_LICENSED_ZOOM: PrefKey<Boolean> =
    PrefKey(21, "current_user_licensed_zoom")

@JvmField
val CURRENT_USER_ANNOUNCEMENT: PrefKey<Boolean> =
    PrefKey(21, "current_user_announcement")

@JvmField
val CURRENT_USER_PRIVATE_DISCOVER: PrefKey<Boolean> =
    PrefKey(21, "current_user_private_discover")

@JvmField
val CURRENT_USER_GROUP_FOLDERS_SEARCH: PrefKey<Boolean> =
    PrefKey(21, "current_user_group_folders_search")

@JvmField
val IS_PARENT_ENTERPRISE_MEMBER: PrefKey<Boolean> =
    PrefKey(21, "is_parent_enterprise_member")

/**
 * The constant name is plural but its stored key ends in "permission"; the string is what
 * identifies the entry, so keep it as it stands.
 */
@JvmField
val CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS: PrefKey<String> =
    PrefKey(21, "current_user_enterprise_account_permission")

@JvmField
val CURRENT_USER_ENTERPRISE_ACCOUNT_CODE: PrefKey<String> =
    PrefKey(21, "current_user_enterprise_account_code")

@JvmField
val CURRENT_USER_ENTERPRISE_ACCOUNT_ID: PrefKey<Long> =
    PrefKey(21, "current_user_enterprise_account_id", -1L)

val CURRENT_USER_ENTERPRISE_BELONG_COUNTRY_ID: PrefKey<String> =
    PrefKey(21, "current_user_enterprise_belong_country_id")

@JvmField
val CURRENT_USER_ENTERPRISE_ACCOUNT_NAME: PrefKey<String> =
    PrefKey(21, "current_user_enterprise_account_name")

@JvmField
val CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_CODE: PrefKey<String> =
    PrefKey(21, "current_user_pending_enterprise_account_code")

@JvmField
val CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_ID: PrefKey<Long> =
    PrefKey(21, "current_user_pending_enterprise_account_id", -1L)

@JvmField
val CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_NAME: PrefKey<String> =
    PrefKey(21, "current_user_pending_enterprise_account_name")

@JvmField
val CURRENT_USER_PRIMARY_PHONE_NUMBER_ID: PrefKey<String> = PrefKey(
    21,
    "user_primary_phone_number_id"
)

@JvmField
val CURRENT_USER_PRIMARY_PHONE_NUMBER: PrefKey<String> = PrefKey(
    21,
    "user_primary_phone_number"
)

@JvmField
val CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT: PrefKey<String> = PrefKey(
    21,
    "user_primary_phone_number_national_format"
)

@JvmField
val CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME: PrefKey<String> = PrefKey(
    21,
    "user_primary_phone_number_carrier_name"
)

@JvmField
val CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE: PrefKey<String> = PrefKey(
    21,
    "user_primary_phone_number_country_code"
)

@JvmField
val CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED: PrefKey<Boolean> = PrefKey(
    21,
    "user_primary_phone_number_verified"
)

/**
 * Kept in scope 21 alongside the per-user keys.
 */
@JvmField
val LAST_LOGIN_USERNAME: PrefKey<String> = PrefKey(21, "last_login_username")

/**
 * Current and pending school ids are separate keys, as are those for district and enterprise
 * account, so a pending value can be stored without overwriting the confirmed one.
 */
@JvmField
val CURRENT_USER_SCHOOL_ID: PrefKey<Long> = PrefKey(21, "user_school_id")

val CURRENT_USER_SCHOOL_BELONG_COUNTRY_ID: PrefKey<String> = PrefKey(
    21, "user_school_belong_country_id"
)

@JvmField
val CURRENT_USER_PENDING_SCHOOL_ID: PrefKey<Long> = PrefKey(21, "user_pending_school_id")

@JvmField
val CURRENT_USER_SCHOOL_NAME: PrefKey<String> = PrefKey(21, "user_school_name")
@JvmField
val CURRENT_USER_PENDING_SCHOOL_NAME: PrefKey<String> =
    PrefKey(21, "user_pending_school_name")

/**
 * Stored under "school_join_request_status", a key string with no user prefix.
 */
@JvmField
val CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS: PrefKey<String> =
    PrefKey(21, "school_join_request_status")

/**
 * Its key "enterprise_account_id" differs from "current_user_enterprise_account_id", used by
 * CURRENT_USER_ENTERPRISE_ACCOUNT_ID. The two constants therefore address distinct entries even
 * though both hold Long enterprise account ids.
 */
@JvmField
val CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID: PrefKey<Long> =
    PrefKey(21, "enterprise_account_id")

@JvmField
val CURRENT_USER_SCHOOL_CITY: PrefKey<String> = PrefKey(21, "current_user_school_city")
@JvmField
val CURRENT_USER_SCHOOL_STATE: PrefKey<String> = PrefKey(21, "current_user_school_state")
@JvmField
val CURRENT_USER_SCHOOL_AVATAR_URL: PrefKey<String> = PrefKey(21, "user_school_avatar_url")
@JvmField
val CURRENT_USER_VANITY: PrefKey<String> = PrefKey(21, "user_vanity")
@JvmField
val CURRENT_USER_DISTRICT_ID: PrefKey<Long> = PrefKey(21, "user_district_id")

val CURRENT_USER_DISTRICT_BELONG_COUNTRY_ID: PrefKey<String> = PrefKey(
    21, "user_district_belong_country_id"
)

@JvmField
val CURRENT_USER_PENDING_DISTRICT_ID: PrefKey<Long> = PrefKey(21, "user_pending_district_id")
@JvmField
val CURRENT_USER_DISTRICT_NAME: PrefKey<String> = PrefKey(21, "user_district_name")
@JvmField
val CURRENT_USER_PENDING_DISTRICT_NAME: PrefKey<String> =
    PrefKey(21, "user_pending_district_name")

@JvmField
val CURRENT_USER_DISTRICT_AVATAR_URL: PrefKey<String> = PrefKey(21, "user_district_avatar_url")
@JvmField
val CURRENT_USER_DISTRICT_CITY: PrefKey<String> = PrefKey(21, "user_district_city")
@JvmField
val CURRENT_USER_DISTRICT_STATE: PrefKey<String> = PrefKey(21, "user_district_state")
@JvmField
val CURRENT_USER_PARENT_CODE: PrefKey<String> = PrefKey(21, "user_parent_code")

@JvmField
val CURRENT_USER_ADMIN_RIGHTS_INSTITUTION: PrefKey<String> =
    PrefKey(21, "user_admin_rights_institution")

@JvmField
val CURRENT_USER_LOCATION: PrefKey<String> = PrefKey(21, "current_user_location")

@JvmField
val CURRENT_USER_DISPLAY_ONBOARDING: PrefKey<Boolean> =
    PrefKey(21, "current_user_display_onboarding")

@JvmField
val CURRENT_USER_DATE_OF_BIRTH: PrefKey<String> = PrefKey(21, "current_user_date_of_birth")

@JvmField
val CURRENT_USER_SCHOOL_VERIFICATION_STATUS: PrefKey<String> = PrefKey(
    21, "current_user_school_verification_status"
)

@JvmField
val USER_COUNTRY: PrefKey<String> = PrefKey(21, "user_country")

@JvmField
val FLAG_FCM_REGISTERED: PrefKey<Boolean> =
    PrefKey(21, "flag_fcm_registered")

@JvmField
val ABOVE_13_ADS_SERVICE_ENABLED: PrefKey<Boolean> =
    PrefKey(21, "above_13_ads_service_enabled")

/**
 * Typed as List<String>, so the value is a list of keywords rather than one string. SEARCH_KEYWORD
 * and PACKAGE_RESOURCE_SEARCH_KEYWORD keep separate lists under different key strings.
 */
@JvmField
val SEARCH_KEYWORD: PrefKey<List<String>> = PrefKey(21, "search_keyword")
@JvmField
val PACKAGE_RESOURCE_SEARCH_KEYWORD: PrefKey<List<String>> = PrefKey(
    21,
    "package_resource_search_keyword"
)

@JvmField
val IS_SSO_USER: PrefKey<Boolean> = PrefKey(21, "is_sso_user")
@JvmField
val CURRENT_USER_OFFICE_ACCOUNT: PrefKey<String> =
    PrefKey(21, "current_user_office_account")

@JvmField
val CURRENT_USER_GOOGLE_ACCOUNT: PrefKey<String> =
    PrefKey(21, "current_user_google_account")

/**
 * Each external token pairs a String token key with a Long expiry key whose defaultValue is -1L.
 * The Google and Office pairs use distinct key strings, so storing one provider's token leaves the
 * other's entries unchanged.
 */
@JvmField
val GOOGLE_ACCESS_TOKEN: PrefKey<String> = PrefKey(21, "google_access_token")

@JvmField
val GOOGLE_ACCESS_TOKEN_EXPIRES_AT: PrefKey<Long> =
    PrefKey(21, "google_access_token_expires_at", -1L)

@JvmField
val OFFICE_ACCESS_TOKEN: PrefKey<String> = PrefKey(21, "office_access_token")

@JvmField
val OFFICE_ACCESS_TOKEN_EXPIRES_AT: PrefKey<Long> =
    PrefKey(21, "office_access_token_expires_at", -1L)

/**
 * The only String key here given a defaultValue, which is SCHOOL_NEXT_ACTION_DO_NOTHING, the
 * private constant at the top of the file.
 */
@JvmField
val CURRENT_USER_SCHOOL_NEXT_ACTION: PrefKey<String> = PrefKey(
    21,
    "user_school_next_action",
    SCHOOL_NEXT_ACTION_DO_NOTHING
)

/**
 * current user associate parent edmodo phone number
 */
@JvmField
val CURRENT_USER_PARENT_PHONE: PrefKey<String> = PrefKey(21, "user_parent_phone")

/**
 * current user associate parent edmodo phone number verified or not
 */
@JvmField
val CURRENT_USER_IS_PARENT_PHONE_VERIFIED: PrefKey<Boolean> =
    PrefKey(21, "user_parent_phone_is_verified")

/**
 * current user associate parent edmodo phone number id
 */
@JvmField
val CURRENT_USER_PARENT_PHONE_ID: PrefKey<String> = PrefKey(21, "user_parent_phone_id")

/**
 * current user associate parent edmodo phone number national format
 */
@JvmField
val CURRENT_USER_PARENT_PHONE_NATIONAL_FORMAT: PrefKey<String> =
    PrefKey(21, "user_parent_phone_national_format")

/**
 * current user associate parent edmodo phone number carrier name
 */
@JvmField
val CURRENT_USER_PARENT_PHONE_CARRIER_NAME: PrefKey<String> =
    PrefKey(21, "user_parent_phone_carrier_name")

/**
 * current user associate parent edmodo phone number country code
 */
@JvmField
val CURRENT_USER_PARENT_PHONE_COUNTRY_CODE: PrefKey<String> =
    PrefKey(21, "user_parent_phone_country_code")

/**
 * Block users
 */
val BLOCK_USERS: PrefKey<String> = PrefKey(41, "user_blocks")

/**
 * App instance id
 */
@JvmField
val APP_INSTANCE_ID: PrefKey<String> = PrefKey(11, "app_instance_id")

/**
 * Uses scope 11, as APP_INSTANCE_ID does, with defaultValue -1L. Its stored key carries a "_2"
 * suffix that the constant name lacks, so the string must be used exactly as written.
 */
@JvmField
val FIREBASE_TRACK_USER_ID: PrefKey<Long> =
    PrefKey(11, "firebase_track_user_id_2", -1L)

/**
 * Written with named arguments but with no defaultValue, so it relies on PrefKey's own default
 * just as the two-argument positional keys do.
 */
val AB_FLAG_TEST: PrefKey<String> = PrefKey(
    scope = 11,
    key = "ab_flag_test"
)

/**
 * The only key here in scope 22, so no other constant in this file shares its scope.
 */
@JvmField
val NEED_REFRESH_TOKEN: PrefKey<Boolean> = PrefKey(
    scope = 22, key = "need_refresh_token"
)
