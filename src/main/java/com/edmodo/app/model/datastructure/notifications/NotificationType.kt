/*
 * Lists the notification kinds and converts them to and from their lowercase server strings for
 * Jackson. Serialization writes value, and deserialization goes through fromValue, which turns any
 * string it does not recognise into UNKNOWN instead of failing.
 */
package com.edmodo.app.model.datastructure.notifications

import com.edmodo.library.core.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import java.util.Locale

enum class NotificationType {
    /**
     * Note
     */
    NOTE,

    /**
     * Reply to a note
     */
    REPLY,

    /**
     * Grade
     */
    GRADE,
    QUIZ_GRADE,

    /**
     * New connection
     */
    NEW_CONNECTION,

    /**
     * Standalone grade
     */
    STANDALONE_GRADE,

    /**
     * Request to join a group
     */
    GROUP_JOIN_REQUEST,

    /**
     * Approved request to join a group
     */
    GROUP_JOIN_APPROVED,

    /**
     * Connection request
     */
    CONNECTION_REQUEST,

    /**
     * Turned-in assignment
     */
    TURNED_IN,

    /**
     * Invitation to join a group
     */
    GROUP_INVITATION,

    /**
     * Assignment comment
     */
    ASSIGNMENT_COMMENT,

    /**
     * Assignment due reminder
     */
    ASSIGNMENT_DUE,

    /**
     * Grouped reply notification
     */
    GROUPED_REPLY,

    /**
     * Grouped turned-in assignment notification
     */
    GROUPED_TURNED_IN,

    /**
     * User is assigned an assignment
     */
    ASSIGNED,

    /**
     * User is assigned a quiz
     */
    QUIZ_ASSIGNED,

    /**
     * User submitted a quiz
     */
    QUIZ_SUBMITTED,

    /**
     * Grouped quiz submissions
     */
    GROUPED_QUIZ_SUBMITTED,

    /**
     * New group member
     */
    NEW_GROUP_MEMBER,
    /**
     * Event
     */
    EVENT,
    /**
     * Moderation message
     */
    MODERATED_MESSAGE,
    /**
     * Moderation reply
     */
    MODERATED_REPLY,
    /**
     * New topic post
     */
    NEW_TOPIC_POST,
    /**
     * Marketing notification
     */
    MARKETING_NOTIFICATION,
    /**
     * Announcement
     */
    ANNOUNCEMENT,
    /**
     * Poll
     */
    POLL,
    /**
     * Rejected deletion
     */
    REJECT_DELETION,
    /**
     * Direct post
     */
    DIRECT_POST,
    /**
     * Unknown
     */
    UNKNOWN;

    /**
     * The lowercase enum name is what Jackson serializes, for example NEW_TOPIC_POST becomes
     * "new_topic_post". Locale.ENGLISH keeps the case mapping the same on every device locale.
     */
    @get:JsonValue
    val value: String
        get() = name.lowercase(Locale.ENGLISH)

    companion object {
        // Jackson calls this factory to bind incoming strings, and Java callers can call it as a
        // static method.
        @JvmStatic
        @JsonCreator
        fun fromValue(serverValue: String?): NotificationType {
            // Uppercases the input and looks up the constant, so "quiz_grade" gives QUIZ_GRADE. A
            // null input becomes "", and valueOf throws for "" just as it does for an unknown
            // string such as "foo". The exception is logged and UNKNOWN is returned.
            return try {
                valueOf(serverValue?.uppercase(Locale.ENGLISH) ?: "")
            } catch (e: Exception) {
                ExceptionLogUtil.log(e)
                UNKNOWN
            }
        }
    }
}
