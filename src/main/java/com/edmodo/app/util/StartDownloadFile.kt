/*
 * Downloads a file through S3Service, showing progress in a notification and ending with either a
 * success hand-off or a failure message. The download call runs in the receiving scope, while
 * every notification, toast and completion step is posted through launchUI. The previousProgress
 * value is shared between the progress lambda and those posted blocks.
 */
package com.edmodo.app.util

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.S3Service
import com.edmodo.app.model.network.service.downloadFile
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.startDownloadFile(downloadUrl: String?, filename: String, googleDriveAccessToken: String?,
                                     builder: NotificationCompat.Builder, notificationManager: NotificationManager,
                                     notificationId: Int, context: Context, attachment: Attachment) {

    // For progress bar indicator
    var previousProgress = 0

    try {
        val file = ThirdPartyAPI.getService<S3Service>().downloadFile(downloadUrl, filename, googleDriveAccessToken) { progress, fileSize ->
            val percentage = ((100 * progress) / fileSize).toInt()

            // Don't update progress bar every percent
            if (percentage != previousProgress && percentage % 10 == 0) {
                // Only a change to a new multiple of ten updates the bar. For example, 400 of 1000
                // bytes gives 40 and notifies, and 405 of 1000 also gives 40 and is skipped as
                // unchanged.
                previousProgress = percentage
                launchUI {
                    // Update progress
                    builder.setProgress(100, previousProgress, false)
                    // The posted block reads previousProgress when it runs, which may already be a
                    // later value.
                    notificationManager.notify(notificationId, builder.build())
                }
            }
        }
        launchUI {
            // Completed
            AttachmentsUtil.onDownloadFileSuccess(file, context, builder, notificationId, attachment)
        }

    } catch (e: NetworkError) {
        // Only NetworkError is caught. On failure the user gets a toast, the notification text
        // switches to the failure string, and the attachment's notification id is removed through
        // removeStringNotificationId.
        launchUI {
            ToastUtil.showLong(R.string.download_fail)
            // Set content text to failed
            builder.setContentText(context.getString(R.string.download_fail))
            notificationManager.notify(notificationId, builder.build())
            AttachmentsUtil.removeStringNotificationId(attachment)
        }
    }
}
