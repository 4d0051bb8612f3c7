/*
 * Holds a fixed list of notification story ids as a single constant string.
 */
package com.edmodo.app.model.network.service.oneapi

/**
 * Built from literals only, so it stays a compile-time constant. The names are joined by commas
 * with none at the end, the same form as the storyIds strings in NotificationsService. It includes
 * types such as direct_post and standalone_grade that the activity feed default leaves out.
 */
const val STORY_IDS =
        "" +
                "reply," +
                "direct_post," +
                "urgent_note," +
                "scheduled_message," +
                "moderated_message," +
                "moderated_reply," +
                "assigned," +
                "turned_in," +
                "assignment_comment," +
                "quiz_assigned," +
                "quiz_submitted," +
                "new_connection," +
                "connection_request," +
                "group_join_approved," +
                "new_group_member," +
                "group_invitation," +
                "group_join_request," +
                "event," +
                "grade," +
                "quiz_grade," +
                "standalone_grade," +
                "grouped_reply," +
                "grouped_turned_in," +
                "grouped_quiz_submitted," +
                "app_notification," +
                "new_publisher_message," +
                "new_lecture," +
                "new_recording," +
                "new_topic_post"
