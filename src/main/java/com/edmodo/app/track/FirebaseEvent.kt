/*
 * Holds the app's analytics event names as compile-time string constants in one stateless Kotlin
 * object, so call sites pass a named constant instead of typing a literal. There are no methods,
 * fields with state or call order; each const val is copied into the calling code when it is
 * compiled, so the string itself is what reaches the logger. Every value is the lowercase spelling
 * of its constant name, which makes names and logged strings one-to-one and keeps any two
 * constants from sharing a value.
 */
package com.edmodo.app.track

/**

All event names logged to Firebase are defined in this object as constants.
Only use event names defined here; any new event logged to Firebase should also be added to this object.

BACK COMPATIBILITY : Never alter / delete existing variables as it will be difficult to keep any compatibility
*/

object FirebaseEvent {

    /**
     * Constants run in ASCII order of their names, where letters sort before the underscore. That
     * is why every DISCOVER_ entry comes before every DISC_ entry, and MODERATED_ comes before
     * MODERATE_. A new name placed by the same rule lands beside its siblings, where a
     * near-duplicate is easy to spot.
     */
    const val ADT_PANEL_BUTTON_CLICK = "adt_panel_button_click"

    /**
     * The AGENDA_ entries show the pattern used throughout: a feature prefix, then the element,
     * then a last word for the kind of event, such as _click, _display or _submit. Doubled
     * prefixes like AGENDA_AGENDA_ are part of the name and must stay in the value, because the
     * logged string is matched exactly.
     */
    const val AGENDA_AGENDA_DETAIL_DISPLAY = "agenda_agenda_detail_display"

    const val AGENDA_CONFIRM_DISMISS_CLICK = "agenda_confirm_dismiss_click"

    const val AGENDA_CREATE_COPY_OPTION_CLICK = "agenda_create_copy_option_click"

    const val AGENDA_DELETE_BUTTON_CLICK = "agenda_delete_button_click"

    const val AGENDA_DELETE_OPTION_CLICK = "agenda_delete_option_click"

    const val AGENDA_EDIT_OPTION_CLICK = "agenda_edit_option_click"

    const val AGENDA_INSIGHTS_ENTRY_CLICK = "agenda_insights_entry_click"

    const val AGENDA_INSIGHTS_MESSAGE_BUTTON_CLICK = "agenda_insights_message_button_click"

    /**
     * The NOT_VIEWED and VIEWED tab clicks are two separate event names rather than one name with
     * a tab argument, so counts for the two tabs are always reported as different events.
     */
    const val AGENDA_INSIGHTS_NOT_VIEWED_TAB_CLICK = "agenda_insights_not_viewed_tab_click"

    const val AGENDA_INSIGHTS_VIEWED_TAB_CLICK = "agenda_insights_viewed_tab_click"

    const val AGENDA_NEW_AGENDA_BUTTON_CLICK = "agenda_new_agenda_button_click"

    const val AGENDA_PUBLISH_BUTTON_CLICK = "agenda_publish_button_click"

    const val AGENDA_RESCHEDULE_OPTION_CLICK = "agenda_reschedule_option_click"

    const val AGENDA_RICH_TEXT_COMPONENT_CLICK = "agenda_rich_text_component_click"

    const val AGENDA_UNREAD_AGENDA_CLICK = "agenda_unread_agenda_click"

    /**
     * This entry sits far from RESOLVE_CONFLICT_PAGE_DISPLAY only because ordering starts from the
     * first letter of the whole name. Before adding a related event, search for the trailing words
     * as well as the prefix.
     */
    const val ALREADY_RESOLVE_CONFLICT_PAGE_DISPLAY = "already_resolve_conflict_page_display"

    /**
     * Names ending in _TAB_BUTTON_DISPLAY or _NAVBAR_DISPLAY recur across many features
     * (ASSIGNMENT_, BACKPACK_, CLASS_LIST_, LIBRARY_, PROFILE_, SETTINGS_, STREAM_). A new tab or
     * navbar event should reuse the same trailing words so it groups with the others.
     */
    const val ASSIGNMENT_FINISHED_TAB_BUTTON_DISPLAY = "assignment_finished_tab_button_display"

    const val ASSIGNMENT_REVIEWED_TAB_BUTTON_DISPLAY = "assignment_reviewed_tab_button_display"

    const val ASSIGNMENT_TODO_NAVBAR_DISPLAY = "assignment_todo_navbar_display"

    const val ASSIGNMENT_TODO_TAB_BUTTON_DISPLAY = "assignment_todo_tab_button_display"

    const val BACKPACK_PAGE_TAB_BUTTON_DISPLAY = "backpack_page_tab_button_display"

    /**
     * Not every entry names a tap or a screen. This one and NETWORK_RESPONSE_SIZE_CHECKER end in
     * _checker, and NETWORK_REQUEST_PAUSE, SEARCH_SEARCH_ACTIVE and TIME_SPENT_TOTAL_APP use other
     * last words. The trailing word is a convention that nothing in this object enforces.
     */
    const val BUNDLE_SIZE_TOO_LARGE_CHECKER = "bundle_size_too_large_checker"

    const val CALENDAR_PAGE_DISPLAY = "calendar_page_display"

    const val CHAT_MESSAGE_PAGE_DISPLAY = "chat_message_page_display"

    const val CLASS_LIST_PAGE_NAVBAR_DISPLAY = "class_list_page_navbar_display"

    const val CLASS_LIST_PAGE_TAB_BUTTON_DISPLAY = "class_list_page_tab_button_display"

    const val CLASS_PAGE_DISPLAY = "class_page_display"

    const val CLASS_STREAM_PAGE_TAB_BUTTON_DISPLAY = "class_stream_page_tab_button_display"

    /**
     * The collection share flow has one name per step: the share click, the modal display, the
     * modal click and the X button click. Each step needs its own constant so that drop-off
     * between steps can be counted.
     */
    const val COLLECTION_DETAILS_BACK_BTN_CLICK = "collection_details_back_btn_click"

    const val COLLECTION_DETAILS_FEEDBACK_CLICK = "collection_details_feedback_click"

    const val COLLECTION_DETAILS_PAGE_DISPLAY = "collection_details_page_display"

    const val COLLECTION_DETAILS_SHARE_CLICK = "collection_details_share_click"

    const val COLLECTION_DETAILS_SHARE_MODAL_CLICK = "collection_details_share_modal_click"

    const val COLLECTION_DETAILS_SHARE_MODAL_DISPLAY = "collection_details_share_modal_display"

    const val COLLECTION_SHARE_MODAL_X_BTN_CLICK = "collection_share_modal_x_btn_click"

    const val COMMUNITY_FOLDERS_CLICK = "community_folders_click"

    const val COMMUNITY_GROUPS_CLICK = "community_groups_click"

    const val COMMUNITY_GROUP_POSTS_CLICK = "community_group_posts_click"

    const val COMMUNITY_MEMBERS_CLICK = "community_members_click"

    /**
     * This value is 40 characters long (6+1+5+1+6+1+5+1+6+1+7), the longest in the object.
     * DISCOVER_COLLECTION_LANDING_PAGE_DISPLAY and GROUP_TEAMS_CREATE_EVENT_CLOSE_BTN_CLICK share
     * that length. Check any longer new name against what the logging backend accepts.
     */
    const val CREATE_CLASS_CREATE_CLASS_SCREEN_DISPLAY = "create_class_create_class_screen_display"

    const val CREATE_CLASS_CUSTOMIZE_ADD_CLASS_SUBMIT = "create_class_customize_add_class_submit"

    const val CREATE_CLASS_CUSTOMIZE_SCREEN_DISPLAY = "create_class_customize_screen_display"

    const val CREATE_CLASS_NEXT_BTN_SUBMIT = "create_class_next_btn_submit"

    const val DASHBOARD_DASHBOARD_COMPLETED_CLICK = "dashboard_dashboard_completed_click"

    const val DASHBOARD_DASHBOARD_LATE_CLICK = "dashboard_dashboard_late_click"

    const val DASHBOARD_DASHBOARD_UPCOMING_CLICK = "dashboard_dashboard_upcoming_click"

    const val DFP_DFP_GOT_AD = "dfp_dfp_got_ad"

    const val DFP_DFP_NO_AD = "dfp_dfp_no_ad"

    const val DIRECT_MESSAGE_LIST_PAGE_NAVBAR_DISPLAY = "direct_message_list_page_navbar_display"

    const val DISABLE_WAITING_ROOM_CHECKBOX_CLICK = "disable_waiting_room_checkbox_click"

    const val DISCOVER_APP_DIALOG_CTA_BUTTON_CLICK = "discover_app_dialog_cta_button_click"

    const val DISCOVER_APP_DIALOG_DIALOG_DISPLAY = "discover_app_dialog_dialog_display"

    /**
     * The split across two lines is only layout to fit the line width. The value is a single
     * string literal like the others and is logged unchanged.
     */
    const val DISCOVER_COLLECTION_LANDING_PAGE_DISPLAY =
        "discover_collection_landing_page_display"

    const val DISCOVER_PAGE_CTA_BUTTON_DISPLAY = "discover_page_cta_button_display"

    const val DISCOVER_PAGE_SHARE_BUTTON_CLICK = "discover_page_share_button_click"

    const val DISCOVER_PAGE_VIDEO_DISPLAY = "discover_page_video_display"

    const val DISCOVER_PAGE_VIDEO_LIST_DISPLAY = "discover_page_video_list_display"

    const val DISCOVER_TAB_LEARN_MORE_BUTTON_CLICK = "discover_tab_learn_more_button_click"

    const val DISCOVER_TAB_NAVBAR_DISPLAY = "discover_tab_navbar_display"

    const val DISCOVER_TAB_PLAY_NOW_BUTTON_CLICK = "discover_tab_play_now_button_click"

    const val DISCOVER_TAB_START_NOW_BUTTON_CLICK = "discover_tab_start_now_button_click"

    const val DISCOVER_VIDEO_LIKE_BUTTON_CLICK = "discover_video_like_button_click"

    /**
     * DISC_HOME_, DISC_RES_DETAILS_, DISC_SEE_ALL_ and DISC_VIDEO_ make up a short-prefixed family
     * beside the DISCOVER_ names. The two prefixes are different strings, so an event logged under
     * one is never counted under the other.
     */
    const val DISC_HOME_COLLECTION_CTA_CLICK = "disc_home_collection_cta_click"

    const val DISC_HOME_COLLECTION_SHARE_CLICK = "disc_home_collection_share_click"

    const val DISC_HOME_PAGE_DISPLAY = "disc_home_page_display"

    const val DISC_HOME_RES_CARD_CTA_CLICK = "disc_home_res_card_cta_click"

    const val DISC_HOME_RES_CARD_SAVE_CLICK = "disc_home_res_card_save_click"

    const val DISC_HOME_RES_CARD_SHARE_CLICK = "disc_home_res_card_share_click"

    const val DISC_HOME_RES_CARD_THUMB_CLICK = "disc_home_res_card_thumb_click"

    const val DISC_HOME_RES_CARD_TITLE_CLICK = "disc_home_res_card_title_click"

    const val DISC_HOME_SEE_ALL_BTN_CLICK = "disc_home_see_all_btn_click"

    const val DISC_HOME_SHARE_MODAL_CLICK = "disc_home_share_modal_click"

    const val DISC_HOME_SHARE_MODAL_DISPLAY = "disc_home_share_modal_display"

    /**
     * The DISC_RES_DETAILS_ share entries follow the same step-per-name layout as the collection
     * share flow: share click, modal display, modal click and social click.
     */
    const val DISC_RES_DETAILS_BACK_BTN_CLICK = "disc_res_details_back_btn_click"

    const val DISC_RES_DETAILS_CTA_CLICK = "disc_res_details_cta_click"

    const val DISC_RES_DETAILS_PAGE_DISPLAY = "disc_res_details_page_display"

    const val DISC_RES_DETAILS_SAVE_CLICK = "disc_res_details_save_click"

    const val DISC_RES_DETAILS_SHARE_CLICK = "disc_res_details_share_click"

    const val DISC_RES_DETAILS_SHARE_MODAL_CLICK = "disc_res_details_share_modal_click"

    const val DISC_RES_DETAILS_SHARE_MODAL_DISPLAY = "disc_res_details_share_modal_display"

    const val DISC_RES_DETAILS_SHARE_SOCIAL_CLICK = "disc_res_details_share_social_click"

    /**
     * DISC_RES_DETAIL_PAGE_DISPLAY and DISC_RES_DETAILS_PAGE_DISPLAY differ by one letter and are
     * distinct events. A call site that picks the wrong one adds to the other's count, so match
     * the prefix that the surrounding screen already uses.
     */
    const val DISC_RES_DETAIL_BACK_LINK_CLICK = "disc_res_detail_back_link_click"

    const val DISC_RES_DETAIL_PAGE_DISPLAY = "disc_res_detail_page_display"

    const val DISC_RES_DETAIL_SAVE_LINK_CLICK = "disc_res_detail_save_link_click"

    const val DISC_RES_DETAIL_SHARE_BTN_CLICK = "disc_res_detail_share_btn_click"

    const val DISC_SEE_ALL_BACK_BTN_CLICK = "disc_see_all_back_btn_click"

    const val DISC_SEE_ALL_PAGE_DISPLAY = "disc_see_all_page_display"

    const val DISC_SEE_ALL_RES_CARD_CTA_CLICK = "disc_see_all_res_card_cta_click"

    const val DISC_SEE_ALL_RES_CARD_SAVE_CLICK = "disc_see_all_res_card_save_click"

    const val DISC_SEE_ALL_RES_CARD_SHARE_CLICK = "disc_see_all_res_card_share_click"

    const val DISC_SEE_ALL_RES_CARD_THUMB_CLICK = "disc_see_all_res_card_thumb_click"

    const val DISC_SEE_ALL_RES_CARD_TITLE_CLICK = "disc_see_all_res_card_title_click"

    const val DISC_SEE_ALL_SHARE_MODAL_CLICK = "disc_see_all_share_modal_click"

    /**
     * Follow and unfollow are separate names rather than one event carrying a state. A toggle
     * therefore has to choose the constant that matches the action taken.
     */
    const val DISC_VIDEO_HEAD_FOLLOW_BTN_CLICK = "disc_video_head_follow_btn_click"

    const val DISC_VIDEO_HEAD_UNFOLLOW_BTN_CLICK = "disc_video_head_unfollow_btn_click"

    const val DISC_VIDEO_LIST_LOAD_MORE_BTN_CLICK = "disc_video_list_load_more_btn_click"

    const val DISC_VIDEO_LIST_PAGE_DISPLAY = "disc_video_list_page_display"

    /**
     * DISTRICT_STREAM_ and SCHOOL_STREAM_ use the same four trailing parts:
     * PAGE_TAB_BUTTON_DISPLAY, POST_COMPOSER_DISPLAY, POST_COMPOSER_SUBMIT and STREAM_DISPLAY.
     * Each stream level can therefore be compared step for step. Plain STREAM_ shares two of them.
     */
    const val DISTRICT_STREAM_PAGE_TAB_BUTTON_DISPLAY =
        "district_stream_page_tab_button_display"

    const val DISTRICT_STREAM_POST_COMPOSER_DISPLAY = "district_stream_post_composer_display"

    const val DISTRICT_STREAM_POST_COMPOSER_SUBMIT = "district_stream_post_composer_submit"

    const val DISTRICT_STREAM_STREAM_DISPLAY = "district_stream_stream_display"

    const val EMAIL_INPUT_PAGE_EMAIL_GLOBAL_BTN_CLICK = "email_input_page_email_global_btn_click"

    const val EMAIL_INPUT_PAGE_EMAIL_INPUT_DISPLAY = "email_input_page_email_input_display"

    const val FEED_CARD_CTA_BUTTON_CLICK = "feed_card_cta_button_click"

    const val FEED_CARD_FEED_CARD_DISMISS = "feed_card_feed_card_dismiss"

    const val FEED_CARD_FEED_CARD_DISPLAY = "feed_card_feed_card_display"

    /**
     * FIREWORDS_, HNP_, JUMPSTART_, SCHULTE_ and SURVIVOR_ webview entries all have APP_DISPLAY,
     * CLOSE_BUTTON_DISMISS and LANDING_PAGE_DISPLAY, and only HNP_ adds a share click. A new
     * webview of this kind needs those three names to line up with the rest.
     */
    const val FIREWORDS_WEBVIEW_APP_DISPLAY = "firewords_webview_app_display"

    const val FIREWORDS_WEBVIEW_CLOSE_BUTTON_DISMISS = "firewords_webview_close_button_dismiss"

    const val FIREWORDS_WEBVIEW_LANDING_PAGE_DISPLAY = "firewords_webview_landing_page_display"

    const val GET_STARTED_MODAL_JOIN_SCHOOL_CLICK = "get_started_modal_join_school_click"

    const val GIF_ATTACHMENTS_GIF_CATEGORY_CLICK = "gif_attachments_gif_category_click"

    const val GIF_ATTACHMENTS_GIF_CLICK = "gif_attachments_gif_click"

    const val GIF_ATTACHMENTS_GIF_LAUNCHER_CLICK = "gif_attachments_gif_launcher_click"

    /**
     * GROUP_CREATE_ logs cancel and success as separate names, so the two counts together give how
     * often the create flow was left either way.
     */
    const val GROUP_CREATE_CANCEL_CLICK = "group_create_cancel_click"

    const val GROUP_CREATE_SUCCESS_CREATE = "group_create_success_create"

    const val GROUP_JOINED_BTN_CLICK = "group_joined_btn_click"

    const val GROUP_JOINED_ENTER_CODE_INPUT = "group_joined_enter_code_input"

    const val GROUP_JOINED_ENTER_CODE_SUCCESS_CREATE = "group_joined_enter_code_success_create"

    const val GROUP_MY_GROUPS_CREATE_BTN_CLICK = "group_my_groups_create_btn_click"

    const val GROUP_PAGE_DISPLAY = "group_page_display"

    const val GROUP_PAGE_MESSAGE_MEMBER_BTN_CLICK = "group_page_message_member_btn_click"

    /**
     * The group calendar entries come in TEAMS_ and ZOOM_ pairs with the same wording. The planner
     * pairs further down word their close event differently (CREATE_CLOSE rather than
     * CREATE_EVENT_CLOSE), so copy the exact constant and do not build it from a pattern.
     */
    const val GROUP_TEAMS_CREATE_EVENT_CLOSE_BTN_CLICK =
        "group_teams_create_event_close_btn_click"

    const val GROUP_TEAMS_EVENT_MODAL_DISPLAY = "group_teams_event_modal_display"

    const val GROUP_ZOOM_CREATE_EVENT_CLOSE_BTN_CLICK =
        "group_zoom_create_event_close_btn_click"

    const val GROUP_ZOOM_EVENT_MODAL_DISPLAY = "group_zoom_event_modal_display"

    const val HNP_WEBVIEW_APP_DISPLAY = "hnp_webview_app_display"

    const val HNP_WEBVIEW_CLOSE_BUTTON_DISMISS = "hnp_webview_close_button_dismiss"

    const val HNP_WEBVIEW_LANDING_PAGE_DISPLAY = "hnp_webview_landing_page_display"

    const val HNP_WEBVIEW_SHARE_BUTTON_CLICK = "hnp_webview_share_button_click"

    const val HOME_NAVBAR_SEARCH_MENU_CLICK = "home_navbar_search_menu_click"

    const val HOME_PAGE_DISPLAY = "home_page_display"

    /**
     * The digit 2 is part of every INTEREST_MODAL_2_ name and value. All six entries keep it, and
     * a new event for the same modal should as well.
     */
    const val INTEREST_MODAL_2_NAG_BAR_CLICK = "interest_modal_2_nag_bar_click"

    const val INTEREST_MODAL_2_NAG_BAR_DISPLAY = "interest_modal_2_nag_bar_display"

    const val INTEREST_MODAL_2_PERSONALIZE_DISMISS = "interest_modal_2_personalize_dismiss"

    const val INTEREST_MODAL_2_PERSONALIZE_DISPLAY = "interest_modal_2_personalize_display"

    const val INTEREST_MODAL_2_PERSONALIZE_INPUT = "interest_modal_2_personalize_input"

    const val INTEREST_MODAL_2_PERSONALIZE_SUBMIT = "interest_modal_2_personalize_submit"

    /**
     * Parent invites split by channel at both the button and the submit step. Email has a button
     * click and a submit, while SMS has a button click and a confirm-dialog submit, which gives
     * four names in all.
     */
    const val INVITE_PARENT_BY_EMAIL_BUTTON_CLICK = "invite_parent_by_email_button_click"

    const val INVITE_PARENT_BY_SMS_BUTTON_CLICK = "invite_parent_by_sms_button_click"

    const val INVITE_PARENT_CONFIRM_SMS_DIALOG_SUBMIT =
        "invite_parent_confirm_sms_dialog_submit"

    const val INVITE_PARENT_EMAIL_BUTTON_SUBMIT = "invite_parent_email_button_submit"

    const val INVITE_PARENT_INVITE_SCREEN_DISPLAY = "invite_parent_invite_screen_display"

    const val JOIN_SCHOOL_MODAL_FIND_SCHOOL_SUBMIT = "join_school_modal_find_school_submit"

    const val JOIN_SCHOOL_MODAL_NO_SCHOOL_CODE_CLICK = "join_school_modal_no_school_code_click"

    const val JOIN_SCHOOL_MODAL_SUBMIT_BUTTON_SUBMIT = "join_school_modal_submit_button_submit"

    const val JUMPSTART_WEBVIEW_APP_DISPLAY = "jumpstart_webview_app_display"

    const val JUMPSTART_WEBVIEW_CLOSE_BUTTON_DISMISS =
        "jumpstart_webview_close_button_dismiss"

    const val JUMPSTART_WEBVIEW_LANDING_PAGE_DISPLAY = "jumpstart_webview_landing_page_display"

    const val LIBRARY_PAGE_DISPLAY = "library_page_display"

    const val LIBRARY_PAGE_TAB_BUTTON_DISPLAY = "library_page_tab_button_display"

    /**
     * LIB_STORAGE_ entries sort after LIBRARY_ ones because the underscore follows the letters, so
     * the two related prefixes stay apart in the listing.
     */
    const val LIB_STORAGE_LEARN_MORE_CLICK = "lib_storage_learn_more_click"

    const val LIB_STORAGE_LIMIT_DISPLAY = "lib_storage_limit_display"

    const val MARKETING_BELL_CTA_BUTTON_CLICK = "marketing_bell_cta_button_click"

    const val MARKETING_BELL_NOTIFICATION_CLICK = "marketing_bell_notification_click"

    const val MARKETING_BELL_NOTIFICATION_DISPLAY = "marketing_bell_notification_display"

    const val MOBILE_PAGES_FAB_BUTTON_ACTION_CLICK = "mobile_pages_fab_button_action_click"

    const val MOBILE_PAGES_MESSAGES_PAGE_DISPLAY = "mobile_pages_messages_page_display"

    /**
     * Moderation uses both MODERATED_ITEM_ and MODERATE_ITEM_ prefixes. They are separate strings,
     * and a new moderation event must pick one deliberately.
     */
    const val MODERATED_ITEM_APPROVE_BUTTON_CLICK = "moderated_item_approve_button_click"

    const val MODERATED_ITEM_DENY_BUTTON_CLICK = "moderated_item_deny_button_click"

    const val MODERATED_ITEM_NOTIFICATION_CLICK = "moderated_item_notification_click"

    const val MODERATE_ITEM_PENDING_BUTTON_CLICK = "moderate_item_pending_button_click"

    const val MORE_PAGE_NAVBAR_DISPLAY = "more_page_navbar_display"

    /**
     * These network entries describe request and response conditions rather than user actions, so
     * they have no screen or button words.
     */
    const val NETWORK_REQUEST_PAUSE = "network_request_pause"

    const val NETWORK_REQUEST_TIMEOUT_PAUSE = "network_request_timeout_pause"

    const val NETWORK_RESPONSE_SIZE_CHECKER = "network_response_size_checker"

    const val NEW_FEATURES_LEARN_MORE_BTN_CLICK = "new_features_learn_more_btn_click"

    const val NEW_FEATURES_NEW_FEATURES_MODAL_DISPLAY =
        "new_features_new_features_modal_display"

    const val NEW_FEATURES_WHATS_NEW_BTN_CLICK = "new_features_whats_new_btn_click"

    const val NEW_TOPIC_POSTS_PUSH_NOTIFICATION_CLICK =
        "new_topic_posts_push_notification_click"

    /**
     * Enabled and disabled are two names, one per outcome of the setting, so a report can count
     * each direction without reading any event parameter.
     */
    const val NOTIFICATIONS_SETTING_DISABLED_SUBMIT =
        "notifications_setting_disabled_submit"

    const val NOTIFICATIONS_SETTING_ENABLED_SUBMIT = "notifications_setting_enabled_submit"

    const val NOTIFICATION_LIST_PAGE_NAVBAR_DISPLAY = "notification_list_page_navbar_display"

    const val NUX_CREATE_GROUP_SUCCESS_CREATE = "nux_create_group_success_create"

    const val NUX_INPUT_SCHOOL_PAGE_DISPLAY = "nux_input_school_page_display"

    const val NUX_PROFILE_IMAGE_SELECT_CLICK = "nux_profile_image_select_click"

    const val NUX_PROFILE_IMAGE_SKIP_CLICK = "nux_profile_image_skip_click"

    const val NUX_SCHOOL_PICKER_SKIP_BUTTON_CLICK = "nux_school_picker_skip_button_click"

    const val NUX_WORKFLOW_DISPLAY = "nux_workflow_display"

    /**
     * ONBOARDING_ and ONB_ are two distinct prefixes for related screens. ONB_ sorts after
     * ONBOARDING_ by the ASCII rule, since the letter O comes before the underscore.
     */
    const val ONBOARDING_CANCEL_EDIT_EMAIL_CLICK = "onboarding_cancel_edit_email_click"

    const val ONBOARDING_COMPLETE_PROFILE_NEXT_CLICK =
        "onboarding_complete_profile_next_click"

    const val ONBOARDING_EDIT_EMAIL_CLICK = "onboarding_edit_email_click"

    const val ONBOARDING_RESEND_EMAIL_CLICK = "onboarding_resend_email_click"

    const val ONBOARDING_VERIFY_EMAIL_NEXT_CLICK = "onboarding_verify_email_next_click"

    /**
     * The ONB_ names form a 2 by 2 grid, EXIST or NEW crossed with VERIFY_EMAIL or
     * COMPLETE_VERIFY_EMAIL, which gives four display events. A new state for either axis would
     * need names for both values of the other axis.
     */
    const val ONB_EXIST_COMPLETE_VERIFY_EMAIL_DISPLAY =
        "onb_exist_complete_verify_email_display"

    const val ONB_EXIST_VERIFY_EMAIL_DISPLAY = "onb_exist_verify_email_display"

    const val ONB_NEW_COMPLETE_VERIFY_EMAIL_DISPLAY =
        "onb_new_complete_verify_email_display"

    const val ONB_NEW_VERIFY_EMAIL_DISPLAY = "onb_new_verify_email_display"

    /**
     * PARENTS_ and PARENT_ are different prefixes, and the ASCII rule keeps the plural before the
     * singular.
     */
    const val PARENTS_PARENT_OPENS_QUIZZES_DISPLAY = "parents_parent_opens_quizzes_display"

    const val PARENT_VIEWS_PROFILE_NUDGE_BUTTON_CLICK =
        "parent_views_profile_nudge_button_click"

    const val PARENT_VIEWS_PROFILE_SCREEN_DISPLAY = "parent_views_profile_screen_display"

    const val PASSWORD_INPUT_PAGE_DISPLAY = "password_input_page_display"

    const val PASSWORD_INPUT_PAGE_REQ_CONFLICT_CLICK =
        "password_input_page_req_conflict_click"

    const val PLANNER_CREATE_MODAL_CREATE_BTN_CLICK = "planner_create_modal_create_btn_click"

    /**
     * The month and week planner views each have the same seven trailing parts: CELLSPACE_CLICK,
     * CREATE_BTN_CLICK, DISPLAY, NEXT_TIME_BTN_CLICK, PLANNER_ITEM_CLICK, PREVIOUS_CLICK and
     * TODAY_BTN_CLICK. PREVIOUS_CLICK has no _BTN while its NEXT_TIME counterpart does, so copy
     * each constant instead of deriving one from the other.
     */
    const val PLANNER_MONTH_VIEW_CELLSPACE_CLICK = "planner_month_view_cellspace_click"

    const val PLANNER_MONTH_VIEW_CREATE_BTN_CLICK = "planner_month_view_create_btn_click"

    const val PLANNER_MONTH_VIEW_DISPLAY = "planner_month_view_display"

    const val PLANNER_MONTH_VIEW_NEXT_TIME_BTN_CLICK =
        "planner_month_view_next_time_btn_click"

    const val PLANNER_MONTH_VIEW_PLANNER_ITEM_CLICK =
        "planner_month_view_planner_item_click"

    const val PLANNER_MONTH_VIEW_PREVIOUS_CLICK = "planner_month_view_previous_click"

    const val PLANNER_MONTH_VIEW_TODAY_BTN_CLICK = "planner_month_view_today_btn_click"

    const val PLANNER_PAGE_NO_DUE_DATE_PAGE_DISPLAY =
        "planner_page_no_due_date_page_display"

    const val PLANNER_PAGE_PLANNER_PAGE_DISPLAY = "planner_page_planner_page_display"

    const val PLANNER_TEAMS_CREATE_CLOSE_BTN_CLICK = "planner_teams_create_close_btn_click"

    const val PLANNER_TEAMS_EVENT_MODAL_DISPLAY = "planner_teams_event_modal_display"

    const val PLANNER_WEEK_VIEW_CELLSPACE_CLICK = "planner_week_view_cellspace_click"

    const val PLANNER_WEEK_VIEW_CREATE_BTN_CLICK = "planner_week_view_create_btn_click"

    const val PLANNER_WEEK_VIEW_DISPLAY = "planner_week_view_display"

    const val PLANNER_WEEK_VIEW_NEXT_TIME_BTN_CLICK =
        "planner_week_view_next_time_btn_click"

    const val PLANNER_WEEK_VIEW_PLANNER_ITEM_CLICK =
        "planner_week_view_planner_item_click"

    const val PLANNER_WEEK_VIEW_PREVIOUS_CLICK = "planner_week_view_previous_click"

    const val PLANNER_WEEK_VIEW_TODAY_BTN_CLICK = "planner_week_view_today_btn_click"

    const val PLANNER_ZOOM_CREATE_CLOSE_BTN_CLICK =
        "planner_zoom_create_close_btn_click"

    const val PLANNER_ZOOM_EVENT_MODAL_DISPLAY = "planner_zoom_event_modal_display"

    /**
     * Post sharing gives each target and the send step their own event, with the send logged as a
     * submit rather than a click.
     */
    const val POST_SHARE_FACEBOOK_BTN_CLICK = "post_share_facebook_btn_click"

    const val POST_SHARE_REACTION_BTN_CLICK = "post_share_reaction_btn_click"

    const val POST_SHARE_SEND_BTN_SUBMIT = "post_share_send_btn_submit"

    const val POST_SHARE_TWITTER_BTN_CLICK = "post_share_twitter_btn_click"

    const val POST_STREAM_POST_STREAM_DISPLAY = "post_stream_post_stream_display"

    /**
     * Product tour events are split by tour section and button. Generic NEXT_BUTTON and
     * CLOSE_BUTTON names sit beside section-specific LETS_GO and DONE names.
     */
    const val PRODUCT_TOUR_CLASS_BUTTON_CLICK = "product_tour_class_button_click"

    const val PRODUCT_TOUR_CLASS_DONE_CLICK = "product_tour_class_done_click"

    const val PRODUCT_TOUR_CLASS_LETS_GO_CLICK = "product_tour_class_lets_go_click"

    const val PRODUCT_TOUR_CLOSE_BUTTON_CLICK = "product_tour_close_button_click"

    const val PRODUCT_TOUR_DISCOVER_LETS_GO_CLICK = "product_tour_discover_lets_go_click"

    const val PRODUCT_TOUR_HOME_BUTTON_CLICK = "product_tour_home_button_click"

    const val PRODUCT_TOUR_HOME_CLASS_CLICK = "product_tour_home_class_click"

    const val PRODUCT_TOUR_HOME_DONE_CLICK = "product_tour_home_done_click"

    const val PRODUCT_TOUR_HOME_PROFILE_CLICK = "product_tour_home_profile_click"

    const val PRODUCT_TOUR_HOME_START_CLICK = "product_tour_home_start_click"

    const val PRODUCT_TOUR_NEXT_BUTTON_CLICK = "product_tour_next_button_click"

    const val PRODUCT_TOUR_RESOURCES_BUTTON_CLICK = "product_tour_resources_button_click"

    const val PROFILE_PAGE_TAB_BUTTON_DISPLAY = "profile_page_tab_button_display"

    /**
     * The REG_ entries cover the registration screens and the buttons on them. Display events mark
     * each screen, and _btn_click names mark the choice made on it.
     */
    const val REG_CLASS_BTN_CLICK = "reg_class_btn_click"

    const val REG_COMPLETE_PROFILE_DISPLAY = "reg_complete_profile_display"

    const val REG_COMPLETE_PROFILE_SUBMIT = "reg_complete_profile_submit"

    const val REG_EMAIL_SCREEN_DISPLAY = "reg_email_screen_display"

    const val REG_EMAIL_SUBMIT = "reg_email_submit"

    const val REG_INTENTION_PICKER_DISPLAY = "reg_intention_picker_display"

    const val REG_JOIN_LINK_CLICK = "reg_join_link_click"

    const val REG_PARENT_BTN_CLICK = "reg_parent_btn_click"

    const val REG_SIGNUP_BTN_CLICK = "reg_signup_btn_click"

    const val REG_SIGNUP_LOGIN_SCREEN_DISPLAY = "reg_signup_login_screen_display"

    const val REG_STUDENT_BTN_CLICK = "reg_student_btn_click"

    const val REG_T2T_BTN_CLICK = "reg_t2t_btn_click"

    const val REG_TEACHER_BTN_CLICK = "reg_teacher_btn_click"

    const val REG_USER_TYPE_SCREEN_DISPLAY = "reg_user_type_screen_display"

    const val RESOLVE_CONFLICT_PAGE_DISPLAY = "resolve_conflict_page_display"

    /**
     * RESOURCE_CARD_ and RES_ are distinct prefixes for share events on resources. Like the other
     * pairs here, neither is an alias for the other.
     */
    const val RESOURCE_CARD_SHARE_BUTTON_CLICK = "resource_card_share_button_click"

    const val RES_SHARE_MODAL_X_BTN_CLICK = "res_share_modal_x_btn_click"

    const val SCHOOL_STREAM_PAGE_TAB_BUTTON_DISPLAY =
        "school_stream_page_tab_button_display"

    const val SCHOOL_STREAM_POST_COMPOSER_DISPLAY =
        "school_stream_post_composer_display"

    const val SCHOOL_STREAM_POST_COMPOSER_SUBMIT = "school_stream_post_composer_submit"

    const val SCHOOL_STREAM_STREAM_DISPLAY = "school_stream_stream_display"

    const val SCHULTE_WEBVIEW_APP_DISPLAY = "schulte_webview_app_display"

    const val SCHULTE_WEBVIEW_CLOSE_BUTTON_DISMISS =
        "schulte_webview_close_button_dismiss"

    const val SCHULTE_WEBVIEW_LANDING_PAGE_DISPLAY = "schulte_webview_landing_page_display"

    /**
     * SEARCH_SEARCH_ACTIVE keeps the doubled prefix, as do other doubled names in this object. Its
     * value repeats the word too, because each value is the lowercase name.
     */
    const val SEARCH_ADD_SCHOOL_BUTTON_CLICK = "search_add_school_button_click"

    const val SEARCH_INPUT_BAR_CLICK = "search_input_bar_click"

    const val SEARCH_PAGE_DISPLAY = "search_page_display"

    const val SEARCH_RESULT_CLICK = "search_result_click"

    const val SEARCH_SCHOOL_PICKER_DISPLAY = "search_school_picker_display"

    const val SEARCH_SEARCH_ACTIVE = "search_search_active"

    const val SEND_POST_CLICK = "send_post_click"

    const val SETTINGS_PAGE_TAB_BUTTON_DISPLAY = "settings_page_tab_button_display"

    const val SHARE_MODAL_SHARE_CLICK = "share_modal_share_click"

    /**
     * Sign-in and sign-up names use SIGNIN_ and SIGNUP_ with no underscore inside the word, unlike
     * the REG_SIGNUP_ entries above.
     */
    const val SIGNIN_WITHOUT_ROUTING_SUBMIT = "signin_without_routing_submit"

    const val SIGNUP_SCHOOL_CODE_TOOLTIP_DISPLAY = "signup_school_code_tooltip_display"

    const val SIGNUP_SUBMIT_BTN_SUBMIT = "signup_submit_btn_submit"

    /**
     * Sketchpad separates attaching a sketch from posting it, so the two submits can be counted
     * apart.
     */
    const val SKETCHPAD_SKETCH_ATTACHED_SUBMIT = "sketchpad_sketch_attached_submit"

    const val SKETCHPAD_SKETCH_PAGE_DISPLAY = "sketchpad_sketch_page_display"

    const val SKETCHPAD_SKETCH_POSTED_SUBMIT = "sketchpad_sketch_posted_submit"

    const val STREAM_NAVBAR_DISPLAY = "stream_navbar_display"

    const val STREAM_PAGE_TAB_BUTTON_DISPLAY = "stream_page_tab_button_display"

    const val STREAM_STREAM_DISPLAY = "stream_stream_display"

    const val SURVIVOR_WEBVIEW_APP_DISPLAY = "survivor_webview_app_display"

    const val SURVIVOR_WEBVIEW_CLOSE_BUTTON_DISMISS =
        "survivor_webview_close_button_dismiss"

    const val SURVIVOR_WEBVIEW_LANDING_PAGE_DISPLAY =
        "survivor_webview_landing_page_display"

    const val TEAMS_DELETE_BUTTON_CLICK = "teams_delete_button_click"

    const val TEAMS_EDIT_BUTTON_CLICK = "teams_edit_button_click"

    const val TEAMS_JOIN_BUTTON_CLICK = "teams_join_button_click"

    /**
     * This name has no element or action word. It stands on its own and does not follow the
     * feature_element_action layout.
     */
    const val TIME_SPENT_TOTAL_APP = "time_spent_total_app"

    const val VIDEO_LIST_SEE_ALL_VIDEO_CLICK = "video_list_see_all_video_click"

    const val VIDEO_LIST_VIDEO_CLICK = "video_list_video_click"

    const val VIDEO_SAVE_BUTTON_CLICK = "video_save_button_click"

    /**
     * These values are matched character for character. Use the constant at the call site instead
     * of retyping the string, so no spelling drifts from the name defined here.
     */
    const val VISIT_PLANNER_HOME_CLICK = "visit_planner_home_click"

    const val VISIT_PLANNER_OVERFLOW_MENU_CLICK = "visit_planner_overflow_menu_click"

    const val VISIT_PLANNER_WEELY_WHATSDUE_CLICK = "visit_planner_weely_whatsdue_click"

    const val VISIT_PLANNER_WHATS_DUE_CLICK = "visit_planner_whats_due_click"

    /**
     * WHATS_DUE_ names include doubled forms such as WHATS_DUE_WHATS_DUE_PAGE_DISPLAY alongside
     * WHATS_DUE_PAGE_DISPLAY, and these are two different events.
     */
    const val WHATS_DUE_MESSAGE_TEACHER_BTN_CLICK = "whats_due_message_teacher_btn_click"

    const val WHATS_DUE_PAGE_DISPLAY = "whats_due_page_display"

    const val WHATS_DUE_WHATS_DUE_COMPLETED_DISPLAY =
        "whats_due_whats_due_completed_display"

    const val WHATS_DUE_WHATS_DUE_PAGE_DISPLAY = "whats_due_whats_due_page_display"

    const val WHATS_DUE_WHATS_DUE_UPCOMING_DISPLAY = "whats_due_whats_due_upcoming_display"

    /**
     * ZOOM_ entries mirror TEAMS_ with delete, edit and join clicks. ZOOM_ adds a settings-change
     * click that TEAMS_ lacks.
     */
    const val ZOOM_DELETE_BUTTON_CLICK = "zoom_delete_button_click"

    const val ZOOM_EDIT_BUTTON_CLICK = "zoom_edit_button_click"

    const val ZOOM_JOIN_BUTTON_CLICK = "zoom_join_button_click"

    /**
     * Being last in ASCII order, this entry marks the end of the list. A new name that sorts after
     * it goes below it, inside the closing brace.
     */
    const val ZOOM_SETTINGS_CHANGE_CLICK = "zoom_settings_change_click"
}
