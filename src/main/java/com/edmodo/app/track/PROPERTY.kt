/*
 * Holds the shared property-key strings that tracking events put their values under, such as
 * CONTEXT in the moderation events and VALUE, REQUEST_NAME and SECONDS_UNTIL_ACTION in the network
 * timing event. Each value is a const val, so it is inlined into callers at compile time. Changing
 * a string therefore changes the key that every event writes.
 */
package com.edmodo.app.track

object PROPERTY {

    const val RESOURCE_ID = "resource_id"
    const val ID = "id"
    const val RECIPIENT_ID = "recipient_id"
    const val TYPE = "type"
    const val ATTACHMENT = "attachment"
    const val SCHOOL_TYPE = "school_type"
    const val DEVICE_ID = "device_id"
    const val SOURCE = "source"
    const val POST_TO = "post_to"
    /**
     * This key is separate from EVENT_RESOURCE_TYPE, so the two are stored as separate properties.
     */
    const val RESOURCE_TYPE = "resource_type"
    const val EVENT_RESOURCE_TYPE = "event_resource_type"
    const val EVENT_RESOURCE_SUB_TYPE = "event_resource_sub_type"
    const val APP_VERSION = "app_version"
    const val APP_INSTALL_DATE = "app_install_date"
    const val TIME = "time"
    const val TIME_SPENT = "time_spent"
    const val FEEDBACK = "feedback"
    /**
     * STEP and STEP_DESC both hold "step", so they name the same property key.
     */
    const val STEP = "step"
    const val SLUG = "slug"
    const val MESSAGE_ID = "message_id"
    const val SOCIAL_MEDIA = "social_media"
    const val LOCATION = "location"
    const val CONTENT = "content"
    const val TITLE = "title"
    const val GROUP_ID = "group_id"
    const val USER_TYPE = "user_type"
    const val IS_PRIVATE = "is_private"
    const val SHARE_TYPE = "share_type"
    const val SUCCESS = "success"
    /**
     * This has the same value as STEP, so it refers to the same key.
     */
    const val STEP_DESC = "step"
    const val BUTTON_NAME = "button_name"
    const val HASHTAGS = "hashtags"
    const val LINK_ID = "link_id"
    const val CONTEXT = "context"
    const val FOR_VERIFICATION = "for_verification"
    const val LIKED = "liked"
    const val VALID_SCHOOL_CODE = "valid_school_code"
    const val CHARACTER = "character"
    const val TARGET_CLASS_AND_KEY = "target_class_and_key"
    const val TARGET_TYPE = "target_type"
    const val ERROR_CODE = "error_code"
    const val PLATFORM = "platform"
    const val LOCALE = "locale"
    const val QUERY = "query"
    const val LOCATION_SEARCH = "location_search"
    const val IS_PROMOTED_MESSAGE = "is_promoted_message"
    const val SCHOOL_ID = "school_id"
    const val DISCOVER_RESOURCE_TYPE = "discover_resource_type"
    const val DISCOVER_RESOURCE_ID = "discover_resource_id"
    const val FAB_ACTION_TYPE = "fab_action_type"
    const val REQUEST_NAME = "request_name"
    const val RESPONSE_SIZE = "response_size"
    const val OPERATION = "operation"
    /**
     * NetworkTimeSender stores its 0/1 flag for 30 seconds or more under this key.
     */
    const val VALUE = "value"
    /**
     * NetworkTimeSender stores the rounded whole seconds here, not milliseconds.
     */
    const val SECONDS_UNTIL_ACTION = "seconds_until_action"
    const val PRODUCT_GROUP = "product_group"
    const val PRODUCT_FEATURE = "product_feature"
    const val PRODUCT_VIEW = "product_view"
    const val CREATE_AT = "create_at"
    const val MODERATED_ITEM_TYPE = "moderated_item_type"
    const val NOTIFICATION_TYPE = "notification_type"
    const val FIREWORDS_EVENT = "firewords_event"
    const val HNP_EVENT = "hnp_event"
    const val JUMPSTART_EVENT = "jumpstart_event"
    const val SCHULTE_EVENT = "schulte_event"
    const val SURVIVOR_EVENT = "survivor_event"
    const val PROMOTION_ID = "promotion_id"
    const val CAMPAIGN_ID = "campaign_id"
    const val CAMPAIGN_TITLE = "campaign_title"
    const val CAMPAIGN_TYPE = "campaign_type"
    const val INTERESTS_SELECTED = "interests_selected"
    const val SELECTED_INTERESTS = "selected_interests"
    const val STATUS = "status"
    const val PARENT_POST_ID = "parent_post_id"
    const val ROW_ID = "row_id"
    const val P0 = "p0"
    const val P1 = "p1"
    const val P2 = "p2"
    const val P3 = "p3"
    const val VISUAL_ELEMENT = "visual_element"
    const val STEP_NUMBER = "step_number"
    const val RECOMMENDATION_VIDEO = "recommendation_video"
    const val RECOMMENDATION_VIDEO_ID = "recommendation_video_id"
    const val RECOMMENDATION_VIDEO_TYPE = "recommendation_video_type"
    const val PROPERTIES = "properties"
    const val LAYOUT = "layout"
    const val COLLECTION_ID = "collection_id"
    const val THUMB_URL = "thumb_url"
    /**
     * ENABLED and DISABLED are two separate keys, not two values of a single key.
     */
    const val ENABLED = "enabled"
    const val DISABLED = "disabled"
    const val RECIPIENT_ROLE = "recipient_role"
    const val SENDER_ROLE = "sender_role"
    const val SCHOOL_TYPE_ID = "school_type_id"
    const val FROM = "from"
    const val RECOMMENDATION_ID = "recommendation_id"
    /**
     * The string's word order differs from the constant's name: the key actually sent is
     * "stream_index_seen".
     */
    const val STREAM_SEEN_INDEX = "stream_index_seen"
    /**
     * Unlike the other keys, this value is camelCase, so lookups must match "publisherId" exactly.
     */
    const val PUBLISHERID = "publisherId"
    const val AGENDA_ID = "agenda_id"
    /**
     * The value carries a "parent_" prefix that the constant name lacks.
     */
    const val KEY_INVITATION_ID = "parent_invitation_id"
    const val TEST_VARIANT = "test_variant"
    const val AB_TEST_KEY = "ab_test_key"
    const val KEY_TRIGGER = "trigger"
    const val KEY_POST_TYPE = "post_type"
    const val KEY_POST_ID = "post_id"
    const val LOCAL_HOUR = "local_hour"
    /**
     * NotInGlobalUserSender writes its "<region>_<userId>" string under this key.
     */
    const val NOT_IN_GLOBAL_USER = "not_in_global_user"
    const val ENOUGH_POINTS = "enough_points"
    const val REWARD_ID = "reward_id"
    const val RICH_TEXT_SYNTAX = "rich_text_syntax"
    const val TRACKING_ACTION = "tracking_action"
    const val USER_ID = "user_id"
    /**
     * These five keys use the standard UTM campaign parameter names.
     */
    const val UTM_CAMPAIGN = "utm_campaign"
    const val UTM_CONTENT = "utm_content"
    const val UTM_MEDIUM = "utm_medium"
    const val UTM_SOURCE = "utm_source"
    const val UTM_TERM = "utm_term"
}
