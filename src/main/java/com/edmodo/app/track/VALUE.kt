/*
 * String constants used as tracking values, grouped loosely by the screen or feature they label,
 * plus a few integer codes, all read directly as compile-time constants.
 */
package com.edmodo.app.track

object VALUE {
    const val FEED = "feed"
    const val MESSAGE = "message"
    const val REPLY = "reply"
    const val COMMENT = "comment"

    const val NORMAL = "normal"
    const val POPULAR = "popular"
    const val MANUAL = "manual"

    /**
     * These five integer codes are distinct and consecutive from 1 to 5, so any code that switches
     * on them should treat other integers as unknown.
     */
    const val ALL_TEACHERS = 1
    const val TEACHER_IN_SCHOOL = 2
    const val CONNECTIONS = 3
    const val DISTRICT = 4
    const val GROUP = 5

    const val ANDROID = "android"
    const val CONTROL = "control"

    //onboarding
    const val ONBOARDING = "onboarding"

    /**
     * Tracking values are lowercase, with underscores, hyphens or no separator, and comparisons
     * against them are exact string matches, so the spelling must stay as written.
     */
    const val TEST_FEED_CARD = "test-feed-card"

    const val HIGHER_ED = "higher_ed"
    const val HOME_SCHOOL = "home_school"

    //Page view
    const val NEW_FEATURES_MODAL = "new_features_modal"
    const val CLASS_PAGE = "class_page"
    const val WHATS_DUE_PAGE = "whats_due_page"
    const val PLANNER_PAGE = "planner_page"

    /**
     * The stored string differs from what the constant name suggests, so anything matching on the
     * literal must use "sketchpad", not the name.
     */
    const val PRODUCT_GROUP = "sketchpad"
    const val DEVICE_NOTIFICATION_SETTING = "device_notification_setting"
    const val DISCOVER_PAGE = "discover_page"
    const val LIBRARY_PAGE = "library_page"
    const val FAIL = "fail"
    const val SUCCESS = "success"
    const val REWARDS_PAGE = "rewards_page"
    const val REFERRAL_PAGE = "referral_page"
    const val SHARED_ITEM_PAGE = "shared_item_page"
    const val SINGLE_POST_PAGE = "single_post_page"
    const val PROFILE_PAGE = "profile_page"
    const val HASHTAG_PAGE = "hashtag_page"
    const val SEARCH_PAGE = "search_page"
    const val COMMUNITY_PAGE = "community_page"
    const val GROUP_PAGE = "group_page"
    const val CALENDAR_PAGE = "calendar_page"
    const val CHAT_PAGE = "chat_page"
    const val CONTENT_DETAIL_PAGE = "content_detail_page"
    const val TAB_1_STREAM = "tab_1_stream"
    const val BELL_NOTIFICATION = "bell_notification"
    const val DISCOVER_SEE_ALL_PAGE = "discover_see_all_page"
    const val DISCOVER_COLLECTION_DETAILS_PAGE = "collection_details_page"
    /**
     * DISCOVER_RESOURCE_DETAIL_PAGE and DISCOVER_RESOURCE_DETAILS_PAGE hold different strings, so
     * they are not interchangeable when a receiver compares values.
     */
    const val DISCOVER_RESOURCE_DETAIL_PAGE = "discover_resource_detail_page"
    const val DISCOVER_RESOURCE_DETAILS_PAGE = "discover_resource_details_page"
    const val MIX_PANEL = "mix_panel"
    const val DISCOVER_TOUR = "discover_tour"
    const val DISCOVER_RESOURCE_SHARE_MODAL = "resource_share_modal"
    const val DISCOVER_VIDEO_LIST_PAGE = "discover_video_list_page"
    const val CLASS_TOUR = "class_tour"

    /**
     * These three trigger values are mutually distinct and can be used together as a closed set of
     * origins.
     */
    const val TRIGGER_NEW_USER = "new_user_flow"
    const val TRIGGER_EXISTING_USER = "existing_user_timer"
    const val TRIGGER_ORGANIC = "organic"

    // Profile dropdown
    const val PROFILE_DROPDOWN_MENU = "profile_dropdown_menu"
    const val SUB_REPLY = "sub_reply"
    /**
     * PRODUCT_FREATURE_REPLY and PRODUCT_FREATURE_COMMENT carry the same strings as REPLY and
     * COMMENT, so a receiver comparing only the value cannot tell these pairs apart.
     */
    const val PRODUCT_FREATURE_POST = "post"
    const val PRODUCT_FREATURE_REPLY = "reply"
    const val PRODUCT_FREATURE_COMMENT = "comment"
    const val TRACKING_EVENT_STARTED = "started"
    const val TRACKING_EVENT_ATTACHED = "attached"
    const val TRACKING_EVENT_POSTED = "posted"
    const val NEW_HOME_STREAM_NOTE = "new_home_stream_note"
    const val NEW_NOTE = "new_note"
    const val NEW_TASK = "new_task"
    const val NEW_ASSIGNMENT = "new_assignment"
    const val NEW_DIRECT_MESSAGE = "new_direct_message"

    const val EVENT_DETAIL_MODAL = "event_detail_modal"
    const val HOME_PAGE_TOUR = "home_page_tour"

    /**
     * Home Screen
     */
    const val HOME = "home"
    const val HOME_PAGE = "home_page"
    const val HOME_PAGE_CARD = "home_page_card"

    const val ZOOM_SETTINGS = "zoom_settings"

    /*
     * Notifications
     */
    const val MARKETING_NOTIFICATION = "marketing_notification"
}
