/*
 * Declares notification queries and updates: a general list filtered by story ids, preset activity
 * and request feeds, marking one notification as seen, the unread count and a bulk status update.
 * The activity and request feeds share the notifications cache group with forceRequest set.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.UnreadNotificationCount
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface NotificationsService {

    @GET(url = "/notifications")
    fun getNotifications(
        @Query storyIds: String,
        @Query unread: Boolean,
        @Query page: Int,
        @Query perPage: Int = 10,
        @Query combined: Boolean? = null,
        @Query includeSchoolName: Boolean? = null,
        @Query showUrgentNotes: Boolean? = null,
        @Query showMarketingNotifications: Boolean? = null): PageResult<Notification>

    /**
     * storyIds is a comma-joined list with no trailing comma. The if expression is the last
     * operand of the concatenation, so students get group_invitation appended, as decided by
     * AppSession.isStudent() each time the default is evaluated.
     */
    @Cache(groupName = "notifications", forceRequest = true)
    @GET(url = "/notifications?combined=true")
    fun getActivityNotifications(
        @Query page: Int, @Query perPage: Int = 10,
        @Query storyIds: String =
            "" +
                    "quiz_grade," +
                    "assigned," +
                    "quiz_assigned," +
                    "assignment_comment," +
                    "event," +
                    "grade," +
                    "grouped_quiz_submitted," +
                    "grouped_reply," +
                    "grouped_turned_in," +
                    "group_join_approved," +
                    "new_connection," +
                    "new_group_member," +
                    "quiz_submitted," +
                    "turned_in," +
                    "reply," +
                    "new_topic_post," +
                    "marketing_notification" +
                    if (AppSession.isStudent()) ",group_invitation" else ""
    ): PageResult<Notification>

    /**
     * The story ids for this feed are fixed in the URL and cannot be changed by the caller; only
     * paging varies.
     */
    @Cache(groupName = "notifications", forceRequest = true)
    @GET(url = "/notifications?story_ids=group_join_request,group_invitation,connection_request," +
            "moderated_message,moderated_reply")
    fun getRequestsNotifications(
        @Query page: Int, @Query perPage: Int = 10
    ): PageResult<Notification>

    /**
     * seen defaults to true, so a call with only the id and storyId marks the notification as
     * seen.
     */
    @PUT(url = "/notifications/{notificationId}")
    fun updateNotificationSeen(
        @Path notificationId: String,
        @BodyField storyId: String,
        @BodyField seen: Boolean = true
    ): Notification

    @GET(url = "/notifications/count")
    fun getUnreadNotificationCount(): UnreadNotificationCount

    /**
     * All ids travel in one string body field, and the method returns nothing.
     */
    @POST(url = "/notifications/bulk_update")
    fun updateUnreadStatus(@BodyField ids: String)

    @PUT(url = "/notifications/{notificationId}")
    fun markNotificationSeen(
        @Path notificationId: String?,
        @BodyField seen: Boolean = true
    ): Notification
}
