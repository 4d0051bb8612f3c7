/*
 * Defines the app's preference keys as shared constants on one Kotlin object, each built once as a
 * PrefKey from a demand number, a name string and, for a few keys, a defaultValue. The object is
 * created on first access and never changes afterwards, so callers need no setup and no particular
 * call order. Keys are grouped by demand value (11, 12, 21 and 22) and typed by PrefKey's type
 * argument, which fixes the value type each key carries.
 */
package com.edmodo.app.model.pref

object SharedPrefKey {

    @JvmField
    val ENABLE_TOUR = PrefKey(demand = 11, name = "enable_tour", defaultValue = true)
    @JvmField
    val ENABLE_BANNER_AD = PrefKey(demand = 11, name = "enable_banner_ad", defaultValue = true)
    @JvmField
    val LAST_USER_ENV = PrefKey<String>(demand = 11, name = "last_user_env")

    @JvmField
    val NEXT_NOTIFICATION_SETTINGS_REPORT_TIME = PrefKey<Long>(demand = 11, name = "next_notification_settings_report_time")

    @JvmField
    val CHANNEL = PrefKey<String>(demand = 11, name = "channel")

    @JvmStatic
    val LEAK_CANARY_ENABLED = PrefKey<Boolean>(demand = 11, name = "leak_canary_enabled")

    /**
     * Demand 12 holds only these three keys, which together remember a username entry: whether to
     * keep it, the tab it was typed on, and the text.
     */
    @JvmField
    val FLAG_REMEMBER_USERNAME = PrefKey<Boolean>(demand = 12, name = "flag_remember_username")

    @JvmField
    val LAST_INPUT_USERNAME_TAB = PrefKey<String>(demand = 12, name = "last_input_username_tab")

    @JvmField
    val LAST_INPUT_USERNAME = PrefKey<String>(demand = 12, name = "last_input_username")

    /**
     * Demand 21 covers ad unit ids per screen and the ad targeting values after them, all stored
     * as String.
     */
    @JvmField
    val AD_UNIT_ID_CLASS_LIST = PrefKey<String>(demand = 21, name = "class_list_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_MESSAGES = PrefKey<String>(demand = 21, name = "messages_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_NOTIFICATIONS = PrefKey<String>(demand = 21, name = "notifications_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_STREAM = PrefKey<String>(demand = 21, name = "stream_ad_unit_id")
    /**
     * This name uses hyphens and no "_ad_unit_id" suffix, unlike the other ad keys. Code that
     * matches keys by name must use this exact string.
     */
    @JvmField
    val AD_UNIT_ID_DUE = PrefKey<String>(demand = 21, name = "android-parent-due")
    @JvmField
    val AD_UNIT_ID_STREAM_HEADER = PrefKey<String>(demand = 21, name = "stream_header_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_POST_HEADER = PrefKey<String>(demand = 21, name = "post_header_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_MORE_HEADER = PrefKey<String>(demand = 21, name = "more_header_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_BADGES_TOP = PrefKey<String>(demand = 21, name = "badges_top_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_MEMBERS_TOP = PrefKey<String>(demand = 21, name = "members_top_ad_unit_id")
    @JvmField
    val AD_UNIT_ID_PROFILE_TOP = PrefKey<String>(demand = 21, name = "profile_top_ad_unit_id")

    /**
     * Targeting attributes such as grades and subjects are each held as one String, not as a list
     * type.
     */
    @JvmField
    val ADS_AUDIENCE_TYPE = PrefKey<String>(demand = 21, name = "ads_audience_type")
    @JvmField
    val ADS_COUNTRY = PrefKey<String>(demand = 21, name = "ads_country")
    @JvmField
    val ADS_GRADES = PrefKey<String>(demand = 21, name = "ads_grades")
    @JvmField
    val ADS_SUBJECTS = PrefKey<String>(demand = 21, name = "ads_subjects")
    @JvmField
    val ADS_DISTRICT = PrefKey<String>(demand = 21, name = "ads_district")
    @JvmField
    val ADS_TIME_OF_DAY = PrefKey<String>(demand = 21, name = "ads_time_of_day")

    /**
     * Demand 22 is the largest group and mixes Int, Long, Boolean and String keys.
     */
    @JvmField
    val CURRENT_USER_CALENDAR_TAB_MODE = PrefKey<Int>(demand = 22, name = "current_user_calendar_tab_mode")
    @JvmField
    val USER_INTERESTS_SET = PrefKey<Boolean>(demand = 22, name = "user_interests_set")
    @JvmField
    val USER_INTERESTS_AND_LOCATION_SET = PrefKey<Boolean>(demand = 22, name = "user_interests_and_location_set")

    @JvmField
    val UNREAD_NOTIFICATION_COUNT = PrefKey<Int>(demand = 22, name = "unread_notification_count")

    /**
     * The first argument is passed by position here and in the next few keys, while most other
     * entries name it demand. Its default of true starts the rater enabled.
     */
    @JvmField
    val APP_RATER_ON = PrefKey<Boolean>(22, name = "pref_app_rater_on", defaultValue = true)
    @JvmField
    val FIRST_LAUNCH_TIME = PrefKey<Long>(22, name = "pref_first_launch_time")
    @JvmField
    val LAUNCH_COUNT = PrefKey<Int>(22, name = "pref_launch_count")
    @JvmField
    val REMINDER_DUE_TIME = PrefKey<Long>(22, name = "pref_reminder_time")

    @JvmField
    val PARENTS_DASHBOARD_TOOLTIP_SHOW = PrefKey<Boolean>(demand = 22, name = "parents_dashboard_tooltip_show")
    @JvmField
    val INVITE_OTHER_PARENT_CLICKED = PrefKey<Boolean>(demand = 22, name = "invite_other_parent_clicked")

    /**
     * This intro key defaults to true, while SHOWING_SETTINGS_INTRO just below passes no
     * defaultValue.
     */
    @JvmField
    val SHOWING_TASK_CREATION_INTRO = PrefKey<Boolean>(demand = 22, name = "showing_task_creation_intro", defaultValue = true)
    @JvmField
    val SHOWING_SETTINGS_INTRO = PrefKey<Boolean>(demand = 22, name = "showing_settings_intro")

    @JvmField
    val FIRST_ZOOM_EVENT_CREATED = PrefKey<Boolean>(22, name = "first_zoom_event_created")

    @JvmField
    val FIRST_TEAMS_EVENT_CREATED = PrefKey<Boolean>(22, name = "first_teams_event_created")

    @JvmField
    val POST_PUBLISH_RECIPIENTS = PrefKey<String>(22, name = "post_publish_recipients")

    @JvmField
    val FINISH_ONBOARDING_BY_MOBILE_APP = PrefKey<Boolean>(demand = 22, name = "finish_onboarding_by_mobile_app")

    @JvmField
    val COMPLETE_FIRST_HOMEPAGE_TOUR = PrefKey<Boolean>(demand = 22, name = "complete_first_homepage_tour")

    @JvmField
    val ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG = PrefKey<Boolean>(demand = 22, name = "account_created_with_school_prompt_dialog")

    @JvmField
    val DISCOVER_SOMETHING_NEW_PROMPT_DIALOG = PrefKey<Boolean>(demand = 22, name = "discover_something_new_prompt_dialog")

    /**
     * The prompt count (Int) and last prompt time (Long) form a pair that is read together for the
     * invite-parent prompt.
     */
    @JvmField
    val INVITE_PARENT_PROMPT_COUNT = PrefKey<Int>(demand = 22, name = "invite_parent_prompt_count")
    @JvmField
    val INVITE_PARENT_LAST_PROMPT_TIME = PrefKey<Long>(demand = 22, name = "invite_parent_last_prompt_time")

    @JvmField
    val SKETCHPAD_BOTTOM_SHEET_OPTION_SEEN = PrefKey<Boolean>(demand = 22, name = "sketchpad_bottom_sheet_option_seen")
    @JvmField
    val SKETCHPAD_COMPOSER_ICON_OPTION_SEEN = PrefKey<Boolean>(demand = 22, name = "sketchpad_composer_icon_option_seen")

    @JvmField
    val SHOW_TIP_FOR_NEW_ASSIGNMENT_GRADING = PrefKey<Boolean>(demand = 22, name = "show_tip_for_new_assignment_grading")

    @JvmField
    val SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT = PrefKey<Boolean>(demand = 22, name = "show_whats_new_for_new_assignment")
    @JvmField
    val SHOW_SUBMISSION_WHATS_NEW_FOR_NEW_ASSIGNMENT = PrefKey<Boolean>(demand = 22, name = "show_submission_whats_new_for_new_assignment")

    @JvmField
    val ADMIN_TOOLS_IS_COLLAPSED = PrefKey<Boolean>(demand = 22, name = "admin_tools_is_collapsed")
    @JvmField
    val NEW_FEATURES_NOT_SEEN = PrefKey<Boolean>(demand = 22, name = "new_features_not_seen")

    /**
     * This key holds a step as an Int, so its progress is a number rather than a flag.
     */
    @JvmField
    val STEP_OF_ACCOUNT_SAFETY = PrefKey<Int>(demand = 22, name = "step_of_account_safety")

    @JvmField
    val ONBOARDING_FLOW_VARIANT = PrefKey<String>(demand = 22, name = "onboarding_flow_variant")
    /**
     * The current and total onboarding steps are both Int, which lets the current step be compared
     * against the total.
     */
    @JvmField
    val CURRENT_ONBOARDING_STEP = PrefKey<Int>(demand = 22, name = "current_onboarding_step")
    @JvmField
    val TOTAL_ONBOARDING_STEP = PrefKey<Int>(demand = 22, name = "total_onboarding_step")

    @JvmField
    val HAS_SHOW_LIBRARY_LONG_PRESS_HINT = PrefKey<Boolean>(demand = 22, name = "has_show_library_long_press_hint")

    @JvmField
    val HAS_SHOW_ANNOUNCEMENT_SWIPE_GUIDE = PrefKey<Boolean>(demand = 22, name = "has_show_announcement_swipe_guide")

    /**
     * Like the other "has_show" keys, this one is a Boolean with no default given.
     */
    @JvmField
    val HAS_SHOW_ADD_GIF_HINT = PrefKey<Boolean>(demand = 22, name = "has_show_add_gif_hint")
}
