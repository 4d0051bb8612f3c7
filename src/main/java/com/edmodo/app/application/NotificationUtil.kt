/*
 * Keeps this device's push-token registration in step with the server, keeps an
 * unread-notification count, and posts local notifications on the right channel. A token is
 * fetched through the messaging library's success callback and sent on an IO coroutine.
 * AppSession.isFcmRegistered is the flag shared by the create and delete calls. The badge methods
 * store a count in SharedPref and then send a local broadcast so open screens can refresh. On
 * Android 8.0 and up, registerNotificationChannel or registerParentsNotificationChannel must run
 * before showNotification posts, because the builder only names a channel id and a post to an
 * unknown channel is not shown.
 */
package com.edmodo.app.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.WaterBoyAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.google.firebase.messaging.FirebaseMessaging

@Suppress("unused")
object NotificationUtil {

    private const val BASE_CHANNEL_ID = "com.evleno.app-notification"
    /**
     * Built from BASE_CHANNEL_ID plus a suffix, so it is a separate channel from
     * NOTIFICATION_CHANNEL_ID. It is public so callers outside this object can post on the channel
     * that registerNotificationChannel creates.
     */
    const val DOWNLOAD_FILE_NOTIFICATION_CHANNEL_ID = "${BASE_CHANNEL_ID}2"
    /**
     * General channel that showNotification uses when isClassroomApp() is true.
     */
    private const val NOTIFICATION_CHANNEL_ID = "${BASE_CHANNEL_ID}1"
    private const val PARENTS_BASE_CHANNEL_ID = "com.evleno.parents-notification"
    /**
     * Uses its own base id, so the parents channel never collides with the classroom ids.
     */
    private const val PARENTS_NOTIFICATION_CHANNEL_ID = "${PARENTS_BASE_CHANNEL_ID}1"

    @JvmStatic
    @JvmOverloads
    fun createNewRegistration(newTokenObtained: Boolean = false) {
        // For a fresh token, the flag is cleared first, so the device counts as unregistered until
        // the server accepts the new token.
        if (newTokenObtained) {
            AppSession.isFcmRegistered = false
        }

        // The token arrives asynchronously and only a success listener is attached, so a failed
        // fetch does nothing. An empty token, or a session without a refresh token, skips the
        // request.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
            if (!token.isNullOrEmpty() && AppSession.hasRefreshToken()) {
                launchIO {
                    try {
                        WaterBoyAPI.getService().createFcmRegistration(
                            token,
                            AppSettings.current.appUniqueId
                        )
                        // Only set it as registered, if the request returns a response without exception
                        AppSession.isFcmRegistered = true
                    } catch (e: NetworkError) {
                        // Only NetworkError is caught. The flag keeps its earlier value, which is
                        // false if it was just cleared above.
                        LogUtil.e(e) { "createNewRegistration" }
                    }
                }
            }
        }
    }

    /**
     * The device is identified by appUniqueId, the same id that createNewRegistration sends.
     */
    @JvmStatic
    fun deleteExistingRegistration(accessToken: String) {
        // Marked as unregistered even if the deletion request fails
        AppSession.isFcmRegistered = false

        // Runs asynchronously, so this method returns before the server has handled the deletion.
        launchIO {
            try {
                WaterBoyAPI.getService().deleteFcmRegistrationByDeviceId(
                    AppSettings.current.appUniqueId,
                    accessToken
                )
            } catch (e: NetworkError) {
                LogUtil.e(e) { "deleteExistingRegistration" }
            }
        }
    }

    /**
     * Sends a push event for deliveryId together with this device's id. It does not wait for the
     * result, and errors are only logged.
     */
    @JvmStatic
    fun trackEvent(eventType: String, deliveryId: String) {
        launchIO {
            try {
                WaterBoyAPI.getService().createFcmEvent(
                    eventType,
                    deliveryId,
                    AppSettings.current.appUniqueId
                )
            } catch (e: NetworkError) {
                LogUtil.e(e) { "trackEvent" }
            }
        }
    }

    /**
     * Read, add one, write back: a stored count of 3 becomes 4, and then receivers are told to
     * refresh.
     */
    fun incrementNotificationBadge(context: Context) {
        val notificationCount =
            SharedPref.get(SharedPrefKey.UNREAD_NOTIFICATION_COUNT) + 1
        SharedPref.set(SharedPrefKey.UNREAD_NOTIFICATION_COUNT, notificationCount)

        // Broadcast the new unread count
        val intent = Intent("action_receive_push_notification")
        // The intent carries no count, only this flag, so receivers must read the new value from
        // SharedPref.
        intent.putExtra("event_new_general_notification_received", true)
        val manager = LocalBroadcastManager.getInstance(context)
        manager.sendBroadcast(intent)
    }

    /**
     * Sends the same action and extra as incrementNotificationBadge, so receivers handle both
     * cases alike and simply read 0.
     */
    @JvmStatic
    fun resetNotificationBadge(context: Context) {
        SharedPref.set(SharedPrefKey.UNREAD_NOTIFICATION_COUNT, 0)

        // Broadcast the reset unread count
        val intent = Intent("action_receive_push_notification")
        intent.putExtra("event_new_general_notification_received", true)
        val manager = LocalBroadcastManager.getInstance(context)
        manager.sendBroadcast(intent)
    }

    /**
     * Changes no stored count. The notification id is passed along as the chat room id.
     */
    fun updateMessagingTabBadge(
        context: Context,
        notificationId: Int
    ) {

        // Broadcast that a new message was received
        val intent = Intent("action_receive_push_notification").apply {
            putExtra("event_new_message_received", true)
            // Widened to Long, so receivers must read this extra with getLongExtra.
            putExtra("new_message_chat_room_id", notificationId.toLong())
        }
        val manager = LocalBroadcastManager.getInstance(context)
        manager.sendBroadcast(intent)
    }

    /**
     * Report device notification settings on first time opening of the month using the app
     */
    @JvmStatic
    fun reportDeviceNotificationSettingsIfDue(context: Context?) {
        val nextReportTime =
            SharedPref.get(SharedPrefKey.NEXT_NOTIFICATION_SETTINGS_REPORT_TIME)

        // Example: a report made on the 10th stores the first of the following month, so every
        // call before that date takes the false branch.
        if ((System.currentTimeMillis() >= nextReportTime)) {
            //Check if the notification settings of the device is enabled or disabled and report it
            if (DeviceUtil.areNotificationsEnabledForApp()) {
                // The send argument mirrors the state: true in this branch, false in the disable
                // branch.
                TrackAction.ActionDeviceNotificationSettingEnable().send(true)
            } else {
                TrackAction.ActionDeviceNotificationSettingDisable().send(false)
            }

            SharedPref.set(
                SharedPrefKey.NEXT_NOTIFICATION_SETTINGS_REPORT_TIME,
                DateUtil.firstOfNextMonth
            )
        }
    }

    /**
     * The system-wide check runs only on API 24 and up, where areNotificationsEnabled exists. On
     * older versions the post is always attempted.
     */
    fun showNotification(
        context: Context,
        pendingIntent: PendingIntent?,
        notificationId: Int,
        title: String?,
        body: String?
    ) {
        // Notifications can be disabled through the app info page. Do nothing in that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            !context.getSystemService(NotificationManager::class.java).areNotificationsEnabled()
        ) {
            return
        }

        // The app variant picks both the builder and the channel. Both builders set the same icon
        // and color, so only the channel differs.
        val builder = if (Edmodo.isClassroomApp()) {
            getNotificationBuilder(context, NOTIFICATION_CHANNEL_ID)
        } else {
            getParentsNotificationBuilder(context, PARENTS_NOTIFICATION_CHANNEL_ID)
        }

        builder.setContentTitle(title)
        builder.setContentText(body)
        // Auto-cancel removes the notification when it is tapped, which fires pendingIntent. A
        // null pendingIntent leaves the tap with no action.
        builder.setAutoCancel(true)
        // A sound set on the builder only matters below API 26. From 26 on, the channel's settings
        // decide.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        builder.setContentIntent(pendingIntent)

        // Reusing a notificationId replaces the notification already shown with that id.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
    }

    /**
     * channelId must name a registered channel on API 26 and up. The builder itself does not check
     * this.
     */
    @JvmStatic
    fun getNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_edmodo)
            .setColor(ContextCompat.getColor(context, R.color.core_purple))

    @JvmStatic
    fun getParentsNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_edmodo)
            .setColor(ContextCompat.getColor(context, R.color.core_purple))

    /**
     * Creates the general and download-file channels. Calling this again with an existing id only
     * updates the name and description.
     */
    fun registerNotificationChannel(context: Context) {
        val name = context.getString(R.string.notification_channel_name)
        val description = context.getString(R.string.notification_channel_description)
        createNotificationChannel(context, NOTIFICATION_CHANNEL_ID, name, description)

        val downloadFileChannelName =
            context.getString(R.string.download_file_notification_channel_name)
        val downloadFileChannelDescription =
            context.getString(R.string.download_file_notification_channel_description)
        createNotificationChannel(
            context,
            DOWNLOAD_FILE_NOTIFICATION_CHANNEL_ID,
            downloadFileChannelName,
            downloadFileChannelDescription
        )
    }

    /**
     * Creates only the parents channel; the download-file channel is not set up on this path.
     */
    @JvmStatic
    fun registerParentsNotificationChannel(context: Context) {
        val name = context.getString(R.string.parents_notification_channel_name)
        val description = context.getString(R.string.parents_notification_channel_description)
        createNotificationChannel(context, PARENTS_NOTIFICATION_CHANNEL_ID, name, description)
    }

    private fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelName: String,
        channelDescription: String
    ) {
        // The channel can only be created if the API is 26 or higher
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // Default importance: the notification makes a sound but does not pop up as a heads-up.
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription

        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }
}
