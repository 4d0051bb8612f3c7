/*
 * Turns Firebase Cloud Messaging pushes for the current user into system notifications. Each
 * message is dropped if it is for another user, or for the chat room matching
 * ChatActivity.staticChatRoomId. It is also dropped if it is a stream update that a registered
 * LiveUpdateManager gets as a local broadcast instead. Anything left becomes a PendingIntent whose
 * extras carry the whole payload. Two in-memory counters, shared by all messages, keep request codes
 * and non-chat notification ids distinct; the id counter starts at 1 in each process and the request
 * code counter starts from the clock, so codes differ from those of earlier processes.
 */
package com.edmodo.app.application

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.LiveUpdateManager
import com.edmodo.app.model.network.PlumberWebSocketClient
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseNotificationService : FirebaseMessagingService() {
    
    companion object {
        private var autoNotificationId = 1
        private var autoRequestCode = System.currentTimeMillis().toInt()
    }
    
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        NotificationUtil.createNewRegistration(true)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data

        val isCurrentUser = data["user_id"]?.toLongOrNull() == AppSession.currentUserId

        if (!isCurrentUser) {
            LogUtil.d { "Ignore notification with userId=${data["user_id"]}" }
            return
        }

        val deliveryId = data["delivery_id"]
        val notificationType = data["notification_type"]
        val resourceId = data["resource_id"]

        LogUtil.d { "Receive message: ${JsonUtil.toJson(mapOf(
                "data" to data,
                "notification" to mapOf(
                        "title" to remoteMessage.notification?.title,
                        "body" to remoteMessage.notification?.body,
                        "click_action" to remoteMessage.notification?.clickAction
                )
        ))} Priority: ${remoteMessage.priority} - ${remoteMessage.originalPriority}" }

        // Receipt is tracked before the suppression checks below, so messages that never show a
        // notification are still counted; a missing delivery id is sent as empty.
        NotificationUtil.trackEvent("in_app_receive", deliveryId ?: "")

        // When resource_id equals ChatActivity.staticChatRoomId, neither a notification nor a
        // badge change happens.
        if (notificationType == "new_chat_message" && resourceId?.toLongOrNull() == ChatActivity.staticChatRoomId) {
            return
        }

        val broadcastCase = broadcastForLiveUpdate(notificationType)

        if (broadcastCase) return

        val context = this
        val intent = createSplashActivityIntent(context, remoteMessage.notification?.clickAction, data).apply {
            putExtra("delivery_id", deliveryId)
            // Open activity in a new task, if there already exist one, bring it to the front.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // The incrementing request code keeps each PendingIntent distinct, so a later push does
        // not overwrite the extras of an earlier unopened one.
        val pendingIntent = PendingIntent.getActivity(
                context, autoRequestCode++, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // The data payload supplies title and body only when both keys exist; otherwise both come
        // from the notification payload and may be null.
        val (title, body) = if (data.containsKey("notification_title") && data.containsKey("notification_body")) {
            data["notification_title"] to data["notification_body"]
        } else {
            remoteMessage.notification?.title to remoteMessage.notification?.body
        }

        var notificationId = 0

        // Chat notifications reuse the room id, so a second message in room 42 replaces the first
        // rather than stacking; a non-numeric id falls back to 0.
        if (notificationType == "new_chat_message") {
            notificationId = resourceId?.toIntOrNull() ?: notificationId
        }
        else {
            notificationId = autoNotificationId++
        }

        NotificationUtil.showNotification(context, pendingIntent, notificationId, title, body)

        if (notificationType == "new_chat_message") {
            PlumberWebSocketClient.subscribeChatRoomIfNotExit(notificationId.toLong())
            NotificationUtil.updateMessagingTabBadge(this, notificationId)
        }
        else {
            NotificationUtil.incrementNotificationBadge(this)
        }
    }

    private fun broadcastForLiveUpdate(notificationType: String?): Boolean {
        if (!LiveUpdateManager.isLiveUpdateManagerRegistered) {
            return false
        }

        when (notificationType) {
            "message_posted",
            "assignment_due",
            "direct_message_posted",
            "quiz_due",
            "urgent_message_posted" -> {
                // Notify the app to refresh its stream.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.edmodo.action.UPDATE_STREAM"))
                // True means the push was handled in-app, so no system notification follows.
                return true
            }
        }
        return false
    }
    
    private fun createSplashActivityIntent(context: Context, clickAction: String?, data: Map<String, String>): Intent {
        val intent = Intent()
        intent.setPackage(context.packageName)
        // The action is always the push action; any other non-blank click_action is first reported
        // to the exception log.
        intent.action = when (clickAction) {
            "com.edmodo.action.PUSH_NOTIFICATION" -> clickAction
            else -> {
                if (!clickAction.isNullOrBlank()) {
                    ExceptionLogUtil.log(IllegalArgumentException("Unknown notification click action: $clickAction"))
                }
                "com.edmodo.action.PUSH_NOTIFICATION"
            }
        }
        data.entries.forEach { intent.putExtra(it.key, it.value) }
        // Use FLAG_ACTIVITY_NEW_TASK for processing activity in the new task
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }
}
