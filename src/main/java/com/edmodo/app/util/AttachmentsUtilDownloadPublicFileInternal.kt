/*
 * Downloads a public file, blocking until the result arrives, and mirrors its progress in a
 * notification. The notification builder and id are shared by every update, and each update is
 * posted to the UI through launchUI on the given scope. On success the result goes to
 * AttachmentsUtil.onDownloadFileSuccess; a NetworkError shows a toast and sets the notification
 * text to a failure message.
 */
package com.edmodo.app.util

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.downloadPublicFile
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.coroutines.CoroutineScope

internal fun downloadPublicFileInternal(
    scope: CoroutineScope,
    url: String,
    fileName: String?,
    builder: NotificationCompat.Builder,
    notificationManager: NotificationManager,
    notificationId: Int,
    context: Context
) {
    var lastProgress = 0
    try {
        val service = ThirdPartyAPI.service
        // Updates the notification on every 10 percent step of the download.
        val result = service.downloadPublicFile(url, fileName) { transferred: Long, total: Long ->
            val progress = (transferred * 100 / total).toInt()
            // For example, 37 percent is skipped, and 40 percent is posted because it differs from
            // lastProgress and is a multiple of ten. Zero percent never posts because lastProgress
            // starts at 0.
            if (progress != lastProgress && progress % 10 == 0) {
                lastProgress = progress
                scope.launchUI {
                    builder.setProgress(100, lastProgress, false)
                    notificationManager.notify(notificationId, builder.build())
                }
            }
        }
        scope.launchUI {
            AttachmentsUtil.onDownloadFileSuccess(result, context, builder, notificationId, null)
        }
    } catch (e: NetworkError) {
        scope.launchUI {
            ToastUtil.showLong(R.string.download_fail)
            builder.setContentText(context.getString(R.string.download_fail))
            notificationManager.notify(notificationId, builder.build())
        }
    }

}
