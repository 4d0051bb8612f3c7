/*
 * Maps API type names to integer constants, such as the one ActivityStudio.contentType reports,
 * and maps them back. fromString accepts more names than toString emits, so a round trip holds
 * only for the fifteen types both tables list. On unknown input, both functions log an
 * IllegalArgumentException through ExceptionLogUtil and return a fallback instead of throwing.
 */
package com.edmodo.app.model.datastructure

import com.edmodo.library.core.ExceptionLogUtil
import kotlin.jvm.JvmStatic

/*
 * Container for the API type constants and the conversions between API type strings and
 * their integer values.
 */
object ApiTypes {

    /**
     * Values are neither contiguous nor in numeric order below, and 8, 10, 16 and 20 are not
     * taken, so a new constant must be checked against every existing value to avoid a clash.
     */
    const val ALERT: Int = 0

    const val ASSIGNMENT: Int = 1

    const val DELETED_MESSAGE: Int = 17

    const val QUIZ: Int = 3

    const val NOTE: Int = 4

    const val APP_MESSAGE: Int = 5

    const val POLL: Int = 6

    const val TIMELINE_ITEM: Int = 9

    const val TASK: Int = 15

    const val TRENDING_HASHTAGS: Int = 18

    const val ACTIVITY_STUDIO: Int = 26
    const val ANNOUNCEMENT: Int = 27
    const val VIDEO: Int = 28
    const val MESSAGE: Int = 7
    const val ZOOM_RECORDING: Int = 25

    const val EVENT: Int = 2
    const val ONBOARDING_CHECKLISTS : Int = 19
    const val TEMPLATE_MESSAGE:Int = 14
    
    /**
     * Negative, so it cannot collide with any API type; neither fromString nor toString maps it.
     */
    const val CREATE_MESSAGE: Int = -1

    const val PENDING_POSTS: Int = 23


    const val USER_FOLLOW_REQUEST_ITEM : Int = 21

    
    const val USER_FOLLOWER_ITEM : Int = 22

    const val REPLY: Int = 24

    const val COLLAPSABLE_SECTION_HEADER: Int = 11

    const val COLLAPSABLE_SECTION_FOOTER: Int = 12

    const val NONCOLLAPSABLE_SECTION_HEADER: Int = 13

    const val SCHEDULED_POST_SWITCH: Int = 29
    /**
     * The values 101 to 108 and 201 to 203 sit in ranges separate from the API types. Only the 101
     * to 106 section items have names in fromString, and toString has none of them.
     */
    const val DUE_COUNT_HEADER:Int = 201
    const val CLASS_ACTIVITY_HEADER:Int = 202
    const val INVITE_OTHER_PARENT_HEADER:Int = 203

    // Section header and empty-state items
    const val SECTION_HEADER_EVENT: Int = 101

    const val SECTION_EMPTY_EVENT: Int = 102

    const val SECTION_HEADER_ASSIGNMENT_AND_QUIZ: Int = 103

    const val SECTION_EMPTY_ASSIGNMENT_AND_QUIZ: Int = 104

    const val SECTION_HEADER_AGENDA: Int = 105

    const val SECTION_EMPTY_AGENDA: Int = 106

    const val SECTION_HEADER_POSTS:Int = 107
    const val SECTION_HEADER_ANNOUNCE_GROUP:Int = 108

    /**
     * fromString returns this for any unmatched name, null included. toString does not list it, so
     * toString(UNKNOWN) logs and returns "unknown".
     */
    const val UNKNOWN: Int = 404

    
    @JvmStatic
    fun fromString(typeString: String?): Int {
        return when (typeString) {
            "alert" -> ALERT
            "assignment" -> ASSIGNMENT
            "quiz" -> QUIZ
            "note" -> NOTE
            "app_message" -> APP_MESSAGE
            "poll" -> POLL
            "timeline_item" -> TIMELINE_ITEM
            "task" -> TASK
            "trending_hashtags" -> TRENDING_HASHTAGS
            "event" -> EVENT
            "zoom_recording" -> ZOOM_RECORDING
            "activity_studio" -> ACTIVITY_STUDIO
            "message" -> MESSAGE
            "video" -> VIDEO
            "announcement" -> ANNOUNCEMENT
            "template_message" -> TEMPLATE_MESSAGE
            "onboarding_checklists" -> ONBOARDING_CHECKLISTS


            "section_header_event" -> SECTION_HEADER_EVENT
            "section_empty_event" -> SECTION_EMPTY_EVENT
            "section_header_assignment_and_quiz" -> SECTION_HEADER_ASSIGNMENT_AND_QUIZ
            "section_empty_assignment_and_quiz" -> SECTION_EMPTY_ASSIGNMENT_AND_QUIZ
            "section_header_agenda" -> SECTION_HEADER_AGENDA
            "section_empty_agenda" -> SECTION_EMPTY_AGENDA

            else -> {
                // Logging instead of throwing lets callers continue with UNKNOWN; the message
                // embeds the raw input, which prints as null for a null string.
                ExceptionLogUtil.log(IllegalArgumentException(
                                             "ApiTypes-fromString(type:String) meets an unexpected " +
                                                     "type: $typeString"))
                UNKNOWN
            }
        }
    }

    
    /**
     * Several constants have no name here; for example, toString(28) logs and returns "unknown",
     * while fromString("video") gives 28.
     */
    @JvmStatic
    fun toString(typeInt: Int): String {
        return when (typeInt) {
            ALERT -> "alert"
            ASSIGNMENT -> "assignment"
            EVENT -> "event"
            QUIZ -> "quiz"
            NOTE -> "note"
            APP_MESSAGE -> "app_message"
            POLL -> "poll"
            TIMELINE_ITEM -> "timeline_item"
            TEMPLATE_MESSAGE -> "template_message"
            TASK -> "task"
            TRENDING_HASHTAGS -> "trending_hashtags"
            MESSAGE -> "message"
            ZOOM_RECORDING -> "zoom_recording"
            ACTIVITY_STUDIO -> "activity_studio"
            ONBOARDING_CHECKLISTS -> "onboarding_checklists"
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException(
                    "ApiTypes-toString(type:Int) meets an unexpected " +
                            "type: $typeInt"))
                return "unknown"
            }
        }
    }
}
