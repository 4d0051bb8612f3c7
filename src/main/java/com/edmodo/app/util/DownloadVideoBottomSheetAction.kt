/*
 * Handles taps on a video's bottom-sheet options, and only the option with id 0 starts a download.
 * If write-external-storage permission is held, the download runs at once. Otherwise it is parked
 * on the activity as a DownloadVideoPermissionCallback before the permission is requested.
 */
package com.edmodo.app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

class DownloadVideoBottomSheetAction(
    /**
     * A context used to check for permission and respond to granting permissions.
     */
    private val context: Context,
    /**
     * A [VideoAttachment] to be downloaded.
     */
    private val videoAttachment: VideoAttachment
) : Function1<BottomSheetOption, Unit> {
    /**
     * An onCustomClick event for specific download option definitions.
     *
     * @param option it specifies the download option which is clicked
     */
    override fun invoke(option: BottomSheetOption): Unit {

        // Start Downloading only for option index 0: 'Download'
        if (option.id == 0) {
            // Check for permission
            if (!PermissionsUtil.hasWriteExternalStoragePermission(context as Activity)) {
                (context as BaseActivity<*>).setPermissionCallback(
                    DownloadVideoPermissionCallback(videoAttachment)
                )
                // The callback is registered before the request so a later grant can resume the
                // download. The context must be an Activity, a BaseActivity and a
                // FragmentActivity, or these casts throw ClassCastException.
                PermissionsUtil.checkAndRequestPermissions(context as FragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                AttachmentsUtil.downloadVideo(videoAttachment)
            }
        }
    }
}
