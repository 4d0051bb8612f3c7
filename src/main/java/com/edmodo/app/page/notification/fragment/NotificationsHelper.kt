/*
 * Routes a tapped notification to the screen that shows its subject. The public entry point
 * switches on the notification type and pulls the needed id out of the typed target with safe
 * casts. It then either starts an activity directly or hands off to a private helper, and shows a
 * short toast when the id can't be found. The timeline and group helpers fetch data on IO inside a
 * UI coroutine before navigating, and turn a 403 into a permission toast. The moderated-post and
 * topic paths also send tracking events.
 */
@file:JvmName("NotificationsHelper")

package com.edmodo.app.page.notification.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.notifications.NotificationType
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.group.GroupModeratedPostsActivity
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Opens the detail page that matches the notification's type.
 */
fun startNotificationDetailActivity(context: Context, notification: Notification) {
    // Each branch casts target to the type its notification type is expected to carry, so a
    // mismatched or null target falls through to a toast rather than throwing.
    val target = notification.target
    when (notification.typeEnum) {
        NotificationType.NOTE, NotificationType.POLL -> {
            // run returns startActivity's Unit, which is non-null, so the elvis toast fires only
            // when messageData or messageId is null.
            notification.messageData?.messageId?.run {
                startActivity(
                    MessageDetailActivity.createIntent(this),
                    context
                )
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.ANNOUNCEMENT -> {
            notification.messageData?.messageId?.run {
                startActivity(
                    AnnouncementDetailActivity.createIntent(this),
                    context
                )
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.GROUPED_TURNED_IN -> {
            // Grouped turn-ins carry a Message whose content is a TimelineItem wrapping the
            // Assignment; both casts must succeed or the deleted-item toast is shown.
            val timelineInfo = (target as? Message)?.content as? TimelineItem
            (timelineInfo?.content as? Assignment)?.id?.let {
                // Timeline ids are built from a kind string plus the item id, and
                // startTimelineDetailActivity fetches the item before opening it.
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("assignment", it))
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.TURNED_IN -> {
            (target as? Assignment)?.id?.let {
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("assignment", it))
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        // Assignment comments arrive as a Reply, and the assignment is reached through the reply's
        // timeline; on failure the not-available text is shown instead of the deleted-item text.
        NotificationType.ASSIGNMENT_COMMENT -> {
            ((target as? Reply)?.timeline?.content as? Assignment)?.id?.let {
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("assignment", it))
            }
                ?: ToastUtil.showShort(context.getString(R.string.not_available))
        }
        NotificationType.NEW_CONNECTION -> {
            // Only the notification creator is used here; the target is ignored for this type.
            notification.creator?.id?.let {
                startActivity(ProfileActivity.createIntent(it), context)
            }
                ?: ToastUtil.showShort(context.getString(R.string.not_available))
        }
        NotificationType.REPLY -> {
            (target as? Reply)?.messageId?.run {
                startActivity(
                    MessageDetailActivity.createIntent(this),
                    context
                )
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.GROUPED_REPLY -> {
            val message = target as? Message
            // message is kept outside let so its contentType can still be read inside the lambda.
            message?.id?.let {
                // Content type 27 is opened as an announcement
                if (message.contentType == 27) {
                    startActivity(AnnouncementDetailActivity.createIntent(it), context)
                } else {
                    startActivity(MessageDetailActivity.createIntent(it), context)
                }
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        // The two grade types differ only in the taskItem class, Assignment here and Quiz below,
        // each paired with its own timeline kind string.
        NotificationType.GRADE -> {
            ((target as? Grade)?.taskItem as? Assignment)?.id?.let {
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("assignment", it))
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.QUIZ_GRADE -> {
            ((target as? Grade)?.taskItem as? Quiz)?.id?.let {
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("quiz", it))
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.ASSIGNED -> {
            val timelineInfo = (target as? Message)?.content as? TimelineItem
            (timelineInfo?.content as? Assignment)?.id?.let {
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("assignment", it))
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.NEW_GROUP_MEMBER,
        NotificationType.GROUP_JOIN_APPROVED -> {
            // target is a val, so the is check smart-casts it for the call.
            if (target is Group) {
                startGroupDetailActivity(context, target)
            } else {
                ToastUtil.showShort(R.string.not_available)
            }
        }
        NotificationType.QUIZ_ASSIGNED,
        NotificationType.GROUPED_QUIZ_SUBMITTED -> {
            val timelineInfo = (target as? Message)?.content as? TimelineItem
            (timelineInfo?.content as? Quiz)?.id?.let {
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("quiz", it))
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        NotificationType.QUIZ_SUBMITTED -> {
            // Unlike the assigned and grouped quiz types, a single submission carries the Quiz
            // directly as its target.
            if (target is Quiz) {
                startTimelineDetailActivity(context, MessageUtil.getTimelineId("quiz", target.id))
            } else {
                ToastUtil.showShort(R.string.not_available)
            }
        }
        NotificationType.EVENT -> {
            // An Event target opens its timeline item; otherwise a notification-level event routes
            // to the user's school or district community.
            when {
                target is Event -> {
                    startTimelineDetailActivity(context, MessageUtil.getTimelineId("event", target.id))
                }
                notification.event != null -> {
                    goToSchoolEvent(context, notification)
                }
                else -> {
                    ToastUtil.showShort(R.string.not_available)
                }
            }
        }
        NotificationType.NEW_TOPIC_POST -> {
            startTopicDetailActivity(context, notification)
        }
        NotificationType.MODERATED_MESSAGE -> {
            // The tracking event is sent before navigation, even when no group is found
            // afterwards.
            ModeratedPostModule.ModeratedPostNotificationClick().send("message")
            openModeratedPostActivity(context, target)
        }
        NotificationType.MODERATED_REPLY -> {
            if (target is Reply) {
                // A parentReplyId of 0 marks a top-level reply; any other value is tracked as a
                // sub-reply. A non-Reply target sends no event but still reaches
                // openModeratedPostActivity, which then shows the toast.
                if (target.parentReplyId == 0L) {
                    ModeratedPostModule.ModeratedPostNotificationClick().send("reply")
                } else {
                    ModeratedPostModule.ModeratedPostNotificationClick().send("sub_reply")
                }
            }
            openModeratedPostActivity(context, target)
        }
        // notification.target is the same value already held in target.
        NotificationType.DIRECT_POST -> {
            (notification.target as? Message)?.id?.let {
                startActivity(
                    MessageDetailActivity.createIntent(it),
                    context
                )
            }
                ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        }
        else -> {
        }
    }
}

/**
 * Takes the first recipient group of a moderated message or reply and opens that group's
 * moderated-posts screen; any other target, or an empty group list, ends in the deleted-item
 * toast.
 */
private fun openModeratedPostActivity(context: Context, msg: NotificationTarget?) {
    val group = when (msg) {
        is Message -> {
            msg.recipients?.groups?.firstOrNull()
        }
        is Reply -> {
            msg.recipients?.groups?.firstOrNull()
        }
        else -> {
            null
        }
    }
    group?.run {
        // Only a groupUserTypeInt of 0 selects "class_type"; every other value maps to
        // "group_type".
        val type =
            if (this.groupUserTypeInt == 0) "class_type"
            else "group_type"
        ActivityUtil.startActivity(
            context,
            GroupModeratedPostsActivity.createIntent(
                this.id,
                type
            )
        )
        (context as? Activity)?.run {
            // Only an Activity can override its transition, so other contexts open the screen
            // without the slide-up animation.
            overridePendingTransition(R.anim.push_up_in, 0)
        }
    }
        ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
}

/**
 * Takes the intent first, the reverse of ActivityUtil.startActivity, matching how the branches
 * above call it.
 */
private fun startActivity(intent: Intent, context: Context) {
    ActivityUtil.startActivity(context, intent)
}

private fun goToSchoolEvent(context: Context, item: Notification) {
    when {
        // Comparing with true treats a null recipient as false; school is checked before district,
        // so a recipient matching both opens the school community.
        item.recipient?.isSchool() == true -> {
            ActivityUtil.startActivity(
                context,
                CommunityDetailsActivity.createIntent(
                    Session.usersSchoolCommunity, toEventPage = true
                )
            )
        }
        item.recipient?.isDistrict() == true -> {
            ActivityUtil.startActivity(
                context,
                CommunityDetailsActivity.createIntent(
                    Session.usersDistrictCommunity, toEventPage = true
                )
            )
        }
        else -> {
            ToastUtil.showShort(R.string.not_available)
        }
    }
}

/**
 * Fetches the full timeline item by id, then opens its detail screen tagged with the
 * "bell_notification" source.
 */
private fun startTimelineDetailActivity(
    context: Context,
    timelineItemId: String
) {
    launchUI {
        try {
            // The call suspends until the fetch returns, so the detail screen opens only after the
            // item has loaded.
            val activity =
                withIO { OneAPI.service.getTimelineItemById(timelineItemId) }
            startActivity(
                TimelineItemDetailActivity.createIntent(
                    activity, null,
                    "bell_notification"
                ), context
            )
        } catch (ex: NetworkError) {
            LogUtil.e(ex)
            // A 403 gets its own access-permission toast, and every other NetworkError goes to
            // NetworkErrorHandler; exceptions of any other type are not caught here.
            if (ex.statusCode == 403) ToastUtil.showShort(R.string.access_permission)
            else NetworkErrorHandler.showToast(ex)
        }
    }
}

/**
 * Looks up the current user's membership in the group, so the detail screen can be chosen from
 * that membership's main type.
 */
private fun startGroupDetailActivity(context: Context, group: Group) {
    launchUI {
        try {
            val groupsList = withIO {
                OneAPI.service.getUserGroupMemberships(
                    AppSession.currentUserId,
                    group.id
                )
            }

            // Only the first membership returned is used; a null or empty list opens nothing and
            // shows no toast.
            val membership = groupsList?.data?.getOrNull(0)
            membership?.run {
                val mainType = this.obtainMainType()
                // A membership without a group id is passed on as 0L.
                ActivityUtil.startActivity(
                    context,
                    dispatchGroupClassDetailIntent(context, mainType, this.group?.id ?: 0L, this)
                )
            }
        } catch (ex: NetworkError) {
            // Unlike the timeline helper, this path shows the toast without logging the error.
            if (ex.statusCode == 403) ToastUtil.showShort(R.string.access_permission)
            else NetworkErrorHandler.showToast(ex)
        }
    }
}

private fun startTopicDetailActivity(context: Context, item: Notification) {
    // Non-Topic entries become null and are dropped together with topics that have no name; takeIf
    // turns an empty result into null so the toast shows. For example, two topics where one has no
    // name yield a one-element list.
    val topics = item.topics?.map { it as? Topic }?.mapNotNull { it?.name }
        ?.takeIf { it.isNotEmpty() }
    topics?.let {
        // The click is tracked only when at least one topic name is present.
        TrackAction.ActionNotificationNewTopicClick().send()
        startActivity(RecentHashtagPostActivity.createIntent(ArrayList<String?>(it)), context)
    }
        ?: ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
}
