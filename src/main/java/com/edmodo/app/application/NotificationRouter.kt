/*
 * Turns a tapped push notification into the screen it points to. routeNotificationClick reads type
 * and resource fields from the launching activity's extras into a NotificationData, then
 * addIntents picks a handler by type. Some handlers fetch data first through suspending network
 * calls. Each handler fills a shared PendingStack with an optional navigation tab id and an
 * optional target intent, and leaves it empty when the data doesn't fit. The router then starts
 * that intent either on top of the running app or behind a freshly built NavigationTabActivity
 * back stack.
 */
package com.edmodo.app.application

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Handle routing when user clicks in some notification in Android Notification Center
 */
object NotificationRouter {

    /**
     * Entry point for a notification tap. Routing runs inside launchUI because several handlers
     * suspend on network or session lookups. callback is invoked once the activities have been
     * started, even when the PendingStack stayed empty and nothing was launched.
     */
    fun routeNotificationClick(activity: FragmentActivity, callback: () -> Unit) {
        // This uses plain let rather than ?.let, so a missing extras Bundle still yields a
        // NotificationData whose fields are all null. addIntents then falls to the unhandled-type
        // branch.
        val notificationData = activity.intent?.extras.let {
            NotificationData(
                activity = activity,
                notificationType = it?.getString("notification_type"),
                deliveryId = it?.getString("delivery_id"),
                resourceType = it?.getString("resource_type"),
                resourceId = it?.getString("resource_id"))
        }
        launchUI(activity) {
            PendingStack().let {
                // This must finish before either launch branch reads the PendingStack, because the
                // handlers are what fill navigationTabId and intent.
                addIntents(it, notificationData, activity.intent?.extras)
                // When a NavigationTabActivity is already alive, only the target intent is started
                // on top of it and navigationTabId is ignored. If no handler set an intent,
                // nothing is started in this branch.
                if (ActivityStackUtil.findActivity(NavigationTabActivity::class.java) != null) {
                    it.intent?.let { intent ->
                        intent.putExtra("delivery_id", notificationData.deliveryId)
                        activity.startActivity(intent)
                    }
                } else {
                    // With no NavigationTabActivity running, a back stack is built so that Back
                    // from the target lands on the tab screen. The tab screen is opened on the
                    // handler's tab id when one was set, otherwise on its default.
                    val stackBuilder = TaskStackBuilder.create(activity)
                    if (it.navigationTabId != null) {
                        stackBuilder.addNextIntent(NavigationTabActivity.createIntent(it.navigationTabId!!))
                    } else {
                        stackBuilder.addNextIntent(NavigationTabActivity.createIntent())
                    }
                    it.intent?.let { intent ->
                        stackBuilder.addNextIntent(intent)
                    }
                    // intentCount is at least 1 here because a NavigationTabActivity intent is
                    // always added first. The delivery id is therefore put on the target intent
                    // when there is one, or else on the tab intent.
                    stackBuilder.editIntentAt(stackBuilder.intentCount - 1)?.let { intent ->
                        intent.putExtra("delivery_id", notificationData.deliveryId)
                    }
                    stackBuilder.startActivities()
                }
                callback()
            }
        }
    }

    private suspend fun addIntents(
        pendingStack: PendingStack,
        notificationData: NotificationData,
        extras: Bundle?
    ) {
        // Dispatches on the notification type string, with several types sharing one handler.
        // "general" and an unmatched handler leave the PendingStack empty. Unknown or null types
        // are logged as exceptions rather than thrown, so routing still completes.
        when (notificationData.notificationType) {
            "general" -> {

            }
            "question_of_the_day" -> {
                handleQuestionOfTheDay(pendingStack, notificationData.activity, extras)
            }
            "connection_requested" -> {
                pendingStack.navigationTabId = 105
            }
            "group_member_joined" -> {
                startGroupDetailActivity(
                    pendingStack,
                    notificationData, 2)
            }
            "group_membership_requested" -> {
                pendingStack.navigationTabId = 105
            }
            "added_to_group" -> {
                startGroupDetailActivity(pendingStack, notificationData, 0)
            }
            "message_posted" -> {
                startMessageDetailActivity(pendingStack, notificationData)
            }
            "urgent_message_posted" -> {
                startMessageDetailActivity(pendingStack, notificationData)
            }
            "direct_message_posted" -> {
                startMessageDetailActivity(pendingStack, notificationData)
            }
            "note_posted_institution" -> {
                startMessageDetailActivity(pendingStack, notificationData)
            }
            "message_reaction_received" -> {
                startMessageDetailActivity(pendingStack, notificationData)
            }
            "reply_reaction_received" -> {
                startMessageDetailActivity(pendingStack, notificationData)
            }
            "reply_posted" -> {
                startMessageDetailActivity(pendingStack, notificationData)
            }
            "assignment_due" -> {
                handleAssignmentDue(pendingStack, notificationData)
            }
            "assignment_due_tomorrow" -> {
                handleAssignmentDue(pendingStack, notificationData)
            }
            "quiz_due" -> {
                startTimelineDetailOrMessageDetailActivity(pendingStack, notificationData)
            }
            "quiz_due_tomorrow" -> {
                startTimelineDetailOrMessageDetailActivity(pendingStack, notificationData)
            }
            "event_scheduled" -> {
                handleEventScheduled(pendingStack, notificationData)
            }
            "event_due_tomorrow" -> {
                handleEventScheduled(pendingStack, notificationData)
            }
            "agenda_edited" -> {
                handleAgenda(pendingStack, notificationData, extras)
            }
            "agenda_created" -> {
                handleAgenda(pendingStack, notificationData, extras)
            }
            "agenda_edit" -> {
                handleAgenda(pendingStack, notificationData, extras)
            }
            "assignment_submitted" -> {
                handleAssignmentSubmitted(pendingStack, notificationData)
            }
            "assignment_graded" -> {
                handleAssignmentGraded(pendingStack, notificationData)
            }
            "quiz_submitted" -> {
                handleQuizSubmitted(pendingStack, notificationData)
            }
            "quiz_graded" -> {
                handleQuizGraded(pendingStack, notificationData)
            }
            "badge_awarded" -> {
                // The user id is read inside withIO, so the session lookup runs off the UI
                // dispatcher. It is then passed directly as the profile to open.
                val userId = withIO { AppSession.getCurrentUserId() }
                pendingStack.intent = ProfileActivity.createIntent(userId)
            }
            "new_topic_posts" -> {
                handleNewTopicPosts(pendingStack, notificationData)
            }
            "new_chat_message" -> {
                startChatActivity(pendingStack, notificationData)
            }
            "assignment_comment_posted" -> {
                handleAssignmentCommentPosted(pendingStack, notificationData)
            }
            "planner_todos_reminder" -> {
                pendingStack.navigationTabId = 106
            }
            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException("Unhandled notification type: "
                        + notificationData.notificationType))
            }
        }
    }

    /**
     * Shared by every path that ends on a timeline item detail screen. It always pairs that intent
     * with navigation tab 105.
     */
    private fun startTimelineDetailActivity(
        pendingStack: PendingStack,
        notificationData: NotificationData,
        timelineId: String?
    ) {
        pendingStack.navigationTabId = 105
        pendingStack.intent = TimelineItemDetailActivity.createIntent(timelineId)
    }

    /**
     * Only acts when resourceType is "assignment_submission_reply" and resourceId parses as a
     * Long. The reply is fetched and its timeline content must be an Assignment. A null response
     * or a different content type returns with the stack untouched.
     */
    private suspend fun handleAssignmentCommentPosted(
        pendingStack: PendingStack,
        notificationData: NotificationData
    ) {
        if (notificationData.resourceType != "assignment_submission_reply" ||
            notificationData.resourceIdLong == null) return
        try {
            val submissionReply =
                withIO { OneAPI.service.getSubmissionReplyById(notificationData.resourceIdLong) } ?: return
            val assignment = submissionReply.timeline?.content as? Assignment ?: return
            startTimelineDetailActivity(
                pendingStack,
                notificationData,
                MessageUtil.getTimelineId("assignment", assignment.id))
        } catch (e: NetworkError) {
            LogUtil.e(e) { "cannot get assignment for the submission reply" }
        }
    }

    /**
     * Accepts two resource shapes. A numeric assignment id is turned into a timeline id through
     * MessageUtil.getTimelineId("assignment", id). A "timeline_item" resource already holds the
     * timeline id and is used as is.
     */
    private fun handleAssignmentDue(
        pendingStack: PendingStack,
        notificationData: NotificationData,
    ) {
        if (notificationData.resourceType == "assignment" &&
            notificationData.resourceIdLong != null) {
            startTimelineDetailActivity(
                pendingStack,
                notificationData,
                MessageUtil.getTimelineId(
                    "assignment", notificationData.resourceIdLong))
        } else if (notificationData.resourceType == "timeline_item" &&
            notificationData.resourceId != null) {
            startTimelineDetailActivity(
                pendingStack,
                notificationData,
                notificationData.resourceId)
        }
    }

    /**
     * For "assignment_submission", the submission is fetched to learn its assignmentId, which is
     * then mapped to a timeline id. A "timeline_item" resource is passed through directly.
     */
    private suspend fun handleAssignmentSubmitted(pendingStack: PendingStack, data: NotificationData) {
        if (data.resourceType == "assignment_submission" && data.resourceIdLong != null) {
            try {
                val assignmentSubmission = withIO {
                    OneAPI.service.getAssignmentSubmissionById(data.resourceIdLong) } ?: return
                startTimelineDetailActivity(pendingStack, data, MessageUtil.getTimelineId(
                    "assignment", assignmentSubmission.assignmentId))
            } catch (e: NetworkError) {
                LogUtil.e(e) { "cannot get assignment submission" }
            }
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(pendingStack, data, data.resourceId)
        }
    }

    private suspend fun handleAssignmentGraded(
        pendingStack: PendingStack,
        notificationData: NotificationData
    ) {
        // Unlike the submission handlers, the grade lookup uses the raw resourceId string, so a
        // non-numeric id is accepted here; blank or null ids are skipped.
        if (notificationData.resourceType == "grade" &&
            !notificationData.resourceId.isNullOrBlank()) {
            try {
                val grade = withIO { OneAPI.service.getGradeByTimelineId(notificationData.resourceId) } ?: return
                // The grade's taskItem must be an Assignment. Any other task type leaves the stack
                // empty.
                val assignment = grade.taskItem as? Assignment ?: return
                startTimelineDetailActivity(
                    pendingStack,
                    notificationData,
                    MessageUtil.getTimelineId("assignment", assignment.id))
            } catch (e: NetworkError) {
                LogUtil.e(e) { "cannot get grade for the assignment" }
            }
        } else if (notificationData.resourceType == "timeline_item" &&
            notificationData.resourceId != null) {
            startTimelineDetailActivity(
                pendingStack,
                notificationData,
                notificationData.resourceId)
        }
    }

    /**
     * Same flow as handleAssignmentSubmitted, but it reads quizId from the fetched quiz submission
     * and builds the timeline id with the "quiz" prefix.
     */
    private suspend fun handleQuizSubmitted(pendingStack: PendingStack, data: NotificationData) {
        if (data.resourceType == "quiz_submission" && data.resourceIdLong != null) {
            try {
                val quizSubmission = withIO { OneAPI.service.getQuizSubmissionById(data.resourceIdLong) } ?: return
                startTimelineDetailActivity(pendingStack, data, MessageUtil.getTimelineId(
                    "quiz", quizSubmission.quizId))
            } catch (e: NetworkError) {
                LogUtil.e(e) { "cannot get quiz submission" }
            }
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(pendingStack, data, data.resourceId)
        }
    }

    private suspend fun handleQuizGraded(pendingStack: PendingStack, notificationData: NotificationData) {
        if (notificationData.resourceType == "grade" && !notificationData.resourceId.isNullOrBlank()) {
            try {
                val grade = withIO { OneAPI.service.getGradeByTimelineId(notificationData.resourceId) } ?: return
                // Mirrors handleAssignmentGraded. It differs only in requiring the grade's
                // taskItem to be a Quiz.
                val quiz = grade.taskItem as? Quiz ?: return
                startTimelineDetailActivity(pendingStack, notificationData,
                    MessageUtil.getTimelineId("quiz", quiz.id))
            } catch (e: NetworkError) {
                LogUtil.e(e) { "cannot get grade for the quiz" }
            }
        } else if (notificationData.resourceType == "timeline_item" && notificationData.resourceId != null) {
            startTimelineDetailActivity(pendingStack, notificationData, notificationData.resourceId)
        }
    }

    /**
     * targetGroupDetailTab is forwarded untouched to dispatchGroupClassDetailIntent. Each caller
     * picks its own value in addIntents.
     */
    private suspend fun startGroupDetailActivity(
        pendingStack: PendingStack,
        notificationData: NotificationData,
        targetGroupDetailTab: Int
    ) {
        if (notificationData.resourceType == "group" &&
            notificationData.resourceIdLong != null) {
            try {
                val groupMemberships = withIO {
                    (OneAPI.service as GroupMembershipsService).getUserGroupMemberships(
                        AppSession.getCurrentUserId(), notificationData.resourceIdLong)
                }
                // Only the first returned membership is used. With no memberships, or a null
                // response, nothing is set, not even the navigation tab.
                val groupMembership = groupMemberships?.data?.getOrNull(0) ?: return
                pendingStack.navigationTabId = 105
                // The detail intent depends on the fetched membership, through obtainMainType, and
                // not only on the notification. That is why this handler must await the network
                // call before the stack is launched.
                pendingStack.intent = dispatchGroupClassDetailIntent(
                    notificationData.activity,
                    obtainMainType(groupMembership),
                    notificationData.resourceIdLong,
                    groupMembership,
                    targetGroupDetailTab = targetGroupDetailTab)
            } catch (e: NetworkError) {
                LogUtil.e(e) { "cannot get group membership" }
            }
        }
    }

    /**
     * Used by all message, reply and reaction types. It requires resourceType "message" and a
     * numeric resourceId, otherwise the stack is left as it was.
     */
    private fun startMessageDetailActivity(
        pendingStack: PendingStack,
        notificationData: NotificationData
    ) {
        if (notificationData.resourceType == "message" && notificationData.resourceIdLong != null) {
            pendingStack.navigationTabId = 105
            pendingStack.intent = MessageDetailActivity.createIntent(notificationData.resourceIdLong)
        }
    }

    /**
     * Quiz-due notifications may carry either a timeline item or a message. Anything that isn't a
     * "timeline_item" with an id falls to startMessageDetailActivity, which still checks for
     * "message" itself.
     */
    private fun startTimelineDetailOrMessageDetailActivity(
        pendingStack: PendingStack,
        notificationData: NotificationData
    ) {
        if (notificationData.resourceType == "timeline_item" &&
            notificationData.resourceId != null) {
            startTimelineDetailActivity(pendingStack, notificationData, notificationData.resourceId)
        } else {
            startMessageDetailActivity(pendingStack, notificationData)
        }
    }

    /**
     * Only a numeric resourceId is checked here, and resourceType is ignored.
     */
    private fun startChatActivity(pendingStack: PendingStack, notificationData: NotificationData) {
        if (notificationData.resourceIdLong != null) {
            pendingStack.navigationTabId = 104
            pendingStack.intent = ChatActivity.createIntent(notificationData.resourceIdLong)
        }
    }

    /**
     * Sets only an intent and no navigationTabId. When a back stack is built, the web view
     * therefore sits above the default tab screen. A missing or blank URL leaves the stack empty.
     */
    private fun handleQuestionOfTheDay(
        pendingStack: PendingStack,
        context: Context,
        extras: Bundle?
    ) {
        extras?.getString("webview_target_url")?.let {
            if (it.isNotBlank()) {
                pendingStack.intent = OneTimeTokenWebViewActivity.createIntent(
                    it,
                    titleResId = com.edmodo.androidlibrary.R.string.question_of_the_day)
            }
        }
    }

    /**
     * resourceId is a comma-separated list of topic ids, for example "7,9" becomes ["7", "9"].
     * Parts are not trimmed, so "7, 9" yields " 9".
     */
    private fun handleNewTopicPosts(
        pendingStack: PendingStack,
        notificationData: NotificationData
    ) {
        val resourceId = notificationData.resourceId
        if (!resourceId.isNullOrBlank()) {
            val topicIds: ArrayList<String?> = resourceId.split(",").toCollection(ArrayList())
            pendingStack.navigationTabId = 105
            pendingStack.intent = RecentHashtagPostActivity.createIntent(topicIds)
        }
    }

    /**
     * For an "event" resource, the detail intent is built from the string "event:" plus
     * resourceId, for example resourceId "42" gives "event:42". It is tagged "push_notification"
     * instead of going through startTimelineDetailActivity.
     */
    private fun handleEventScheduled(pendingStack: PendingStack, notificationData: NotificationData) {
        if (notificationData.resourceType == "event" && notificationData.resourceIdLong != null) {
            // SplashActivity is skipped so that the screen under the launcher is compared against
            // the event id. An early return leaves the stack empty, so that open screen is kept.
            val anchorActivity = ActivityStackUtil.firstOrNull { it !is SplashActivity }
            // if currently at the same timeline item detail page we don't need to open a new one.
            if (anchorActivity is TimelineItemDetailActivity &&
                ((anchorActivity.timelineItem?.content as? Event)?.id == notificationData.resourceIdLong)) {
                return
            }
            pendingStack.navigationTabId = 105
            pendingStack.intent = TimelineItemDetailActivity.createIntent(
                "event:" + notificationData.resourceId,
                "push_notification")
        } else if (notificationData.resourceType == "timeline_item" && notificationData.resourceId != null) {
            startTimelineDetailActivity(pendingStack, notificationData, notificationData.resourceId)
        }
    }

    /**
     * Requires an agenda resource with a numeric id plus extras. group_id must parse as a Long and
     * schedule_date must be present. If either is missing the handler returns with nothing set,
     * and schedule_date is passed on as an unparsed string.
     */
    private fun handleAgenda(
        pendingStack: PendingStack,
        notificationData: NotificationData,
        extras: Bundle?
    ) {
        if (notificationData.resourceType == "agenda" &&
            notificationData.resourceIdLong != null &&
            extras != null) {
            val groupId = extras.getString("group_id")?.toLongOrNull() ?: return
            val scheduleDate = extras.getString("schedule_date") ?: return
            pendingStack.navigationTabId = 102
            pendingStack.intent = ClassCalendarActivity.createIntent(
                groupId, notificationData.resourceIdLong, scheduleDate, "push")
        }
    }

    /**
     * Mutable result shared between addIntents and its handlers, then read by
     * routeNotificationClick. When both fields stay null, the notification opens no particular
     * screen.
     */
    private data class PendingStack(var navigationTabId: Int? = null, var intent: Intent? = null)

    /**
     * Snapshot of the notification extras plus the activity that received them. resourceIdLong
     * defaults to resourceId.toLongOrNull(), for example "12" gives 12 and "abc" or null gives
     * null. Handlers needing a numeric id check it before use.
     */
    private data class NotificationData(
        val activity: FragmentActivity,
        val notificationType: String?,
        val deliveryId: String?,
        val resourceType: String?,
        val resourceId: String?,
        val resourceIdLong: Long? = resourceId?.toLongOrNull()
    )

}
