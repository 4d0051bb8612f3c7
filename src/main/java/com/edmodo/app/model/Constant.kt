/*
 * Gathers shared string literals in one object so that every caller compares and looks up exactly
 * the same values. Almost all values are lowercase words or snake_case phrases. Each entry is a
 * const val, so its value is inlined into each place that uses it at compile time, and changing a
 * value changes every comparison built on it. Two names share one value, so either of them matches
 * the same string.
 */
package com.edmodo.app.model

object Constant {
    const val TYPE = "type"
    const val THUMB_URL = "thumb_url"

    const val LINK_URL = "link_url"

    const val USER = "user"
    const val FOLLOWED_AT = "followed_at"

    const val TEXT = "text"
    const val IMAGE = "image"
    const val FILE = "file"
    const val TITLE = "title"

    const val SHARED_ITEM = "shared_item"
    const val CHAT_ROOM = "chat_room"

    const val RESOURCE_TYPE = "resource_type"
    const val RESOURCE_DISCOVER = "discover"

    /**
     * The DEEP_LINK_ values are single lowercase words without underscores, unlike most values
     * here.
     */
    const val DEEP_LINK_COLLECTION = "collections"
    const val DEEP_LINK_FIREWORDS = "firewords"
    const val DEEP_LINK_JUMP_START = "jumpstart"
    const val DEEP_LINK_SCHULTE = "schulte"
    const val DEEP_LINK_SURVIVOR = "survivor"
    const val DEEP_LINK_HNP = "happynotperfect"

    /**
     * The only capitalised value; it matches the standard HTTP header name, and header lookups may
     * depend on this exact spelling.
     */
    const val AUTHORIZATION = "Authorization"
    const val BLOCKS = "blocks"
    const val SYM_LINK = "sym_link"
    const val MEDIA = "media"
    const val TIMELINE_ITEM = "timeline_item"
    const val FILE_NAME = "file_name"
    const val S3_NAME = "s3_name"
    const val FILE_TYPE = "file_type"
    const val UNKNOWN = "unknown"

    const val SHARED_VIDEO = "shared_video"

    /**
     * RUNNING, COMPLETE and FINISHED are distinct strings, so a check for one never matches the
     * others.
     */
    const val RUNNING = "running"
    const val COMPLETE = "complete"
    const val FINISHED = "finished"
    const val ALERT = "alert"

    const val STORAGE_INFO = "storage_info"
    const val SIZE = "size"

    const val ACTIVITY_STUDIO = "activity_studio"

    const val TEMPLATE_MESSAGE = "template_message"
    const val SUBJECT_COMMUNITY = "subject_community"
    const val PUBLISHER_COMMUNITY = "publisher_community"

    const val DISTRICT = "district"
    const val SCHOOL = "school"
    const val GROUP = "group"
    const val PARENT_ASSOCIATION = "parent_association"

    const val CONTENT = "content"
    const val VIDEO = "video"
    const val LINK = "link"

    const val ORIGINAL_RESOURCE_ID = "original_resource_id"
    const val ORIGINAL_LINK_URL = "original_link_url"
    const val EMBED = "embed"

    const val NOTE = "note"
    const val POSITION = "position"
    const val ASSIGNED = "assigned"

    const val QUIZ = "quiz"
    const val QUIZ_CONTENT = "quiz_content"

    const val ANNOUNCEMENT = "announcement"
    const val POLL = "poll"

    const val FOLDER = "folder"

    const val ASSIGNMENT = "assignment"
    /**
     * Each of the three section headers (agenda, event, assignment and quiz) has a matching
     * empty-section value below it.
     */
    const val SECTION_HEADER_AGENDA = "section_header_agenda"
    const val SECTION_HEADER_EVENT = "section_header_event"
    const val SECTION_HEADER_ASSIGNMENT_AND_QUIZ = "section_header_assignment_and_quiz"
    const val SECTION_EMPTY_AGENDA = "section_empty_agenda"
    const val SECTION_EMPTY_EVENT = "section_empty_event"
    const val SECTION_EMPTY_ASSIGNMENT_AND_QUIZ = "section_empty_assignment_and_quiz"

    const val EVENT = "event"

    const val ONBOARDING_CHECKLISTS = "onboarding_checklists"
    const val VISIBLE = "visible"
    const val TASK = "task"

    const val GAMES = "games"
    const val GAME = "game"

    const val TRENDING_HASHTAGS = "trending_hashtags"

    /**
     * Same value as RESOURCE_DISCOVER, so either constant matches the same string.
     */
    const val DISCOVER = "discover"

    const val APP_MESSAGE = "app_message"

    const val ACTIVE = "active"

    const val DIRECT_MESSAGE = "direct_message"

    const val GROUPS = "groups"

    const val PARENT_GROUP = "parent_group"
    const val RELATIONSHIP = "relationship"

    /**
     * NOT_GRADED ends with the value of GRADED, so only whole-string comparison tells the two
     * apart.
     */
    const val NOT_GRADED = "not_graded"
    const val GRADED = "graded"

    const val ZOOM_RECORDING = "zoom_recording"
    const val MY_DRIVE = "my_drive"

    const val DESCENDING = "descending"
    const val ID = "id"
    const val MESSAGE = "message"

    const val ANDROID = "android"
}
