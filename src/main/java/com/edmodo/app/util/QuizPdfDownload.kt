/*
 * Downloads a quiz submission file while showing its progress in a notification, then opens it in
 * a viewer chosen by the user. The progress callback and the completion or failure handling all
 * work on the one builder and notification id, so each update refines the same notification.
 * Notification and toast work is posted through the given scope's UI launcher, and the fragment's
 * wait indicator is hidden on every exit path.
 */
package com.edmodo.app.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.downloadQuizSubmissionById
import com.edmodo.app.model.network.service.oneapi.downloadQuizSubmissions
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI

import kotlinx.coroutines.CoroutineScope

class QuizPdfDownload(
    private val quizId: Long,
    private val fileName: String,
    private val quizSubmissionId: Long,
    private val fragment: Fragment,
    private val builder: NotificationCompat.Builder,
    private val notificationManager: NotificationManager,
    private val notificationId: Int,
    private val context: Context
) {

    /**
     * Suspends until the download returns or fails, but the UI updates it queues may still run
     * afterwards on the scope.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Last percentage posted to the notification; it is shared with the callback so the same
        // step is never posted twice.
        var currentProgress = 0
        // Updates the notification only when progress reaches a new multiple of 10%.
        val onProgress = { contentLength: Long, totalLength: Long ->
            val progress = (contentLength * 100 / totalLength).toInt()
            if (progress != currentProgress && progress % 10 == 0) {
                currentProgress = progress
                scope.launchUI {
                    builder.setProgress(100, currentProgress, false)
                    notificationManager.notify(notificationId, builder.build())
                }
            }
        }

        try {
            // A zero quiz id selects the single-submission download by submission id instead of
            // the download by quiz id list.
            val file = if (quizId != 0L) {
                OneAPI.service.downloadQuizSubmissions(listOf(quizId), fileName, onProgress)
            } else {
                OneAPI.service.downloadQuizSubmissionById(quizSubmissionId, fileName, onProgress)
            }
            scope.launchUI {
                val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, AppSettings.current.fileProvider, file)
                } else {
                    Uri.fromFile(file)
                }
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    if (SdkVersionUtil.isEqualsOrLaterP() && FileUtil.isHeicType(fileUri))
                        setDataAndType(fileUri, "image/*")
                    else setDataAndType(fileUri, FileUtil.getMimeType(fileUri))
                }
                // With no app able to handle the file, a toast is shown and the notification is
                // still marked complete.
                try {
                    context.startActivity(
                        Intent.createChooser(intent, context.getString(R.string.open))
                    )
                } catch (e: ActivityNotFoundException) {
                    ToastUtil.showLong(R.string.unable_to_open_file_message, fileName)
                }
                // Tapping the finished notification replays the same view intent;
                // FLAG_UPDATE_CURRENT replaces any earlier pending intent that has request code 0.
                builder.setContentIntent(
                    PendingIntent.getActivity(
                        context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                builder.setContentText(context.getString(R.string.download_complete))
                builder.setProgress(100, 100, false)
                notificationManager.notify(notificationId, builder.build())

                // Asks the media scanner to index the saved file so other apps can find it.
                context.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
                )
                ToastUtil.showLong(context.getString(R.string.download_complete))
            }
        } catch (e: NetworkError) {
            // Only NetworkError is handled here; other exceptions propagate after the finally
            // block runs.
            scope.launchUI {
                ToastUtil.showLong(R.string.download_fail)
                builder.setContentText(context.getString(R.string.download_fail))
                notificationManager.notify(notificationId, builder.build())
            }
        } finally {
            fragment.hideWaitIndicator()
        }
    }
}
