/*
 * Defers a video download until a permission request succeeds, then passes the stored attachment
 * to AttachmentsUtil.downloadVideo when notified of the grant.
 */
package com.edmodo.app.util

import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.VideoAttachment

class DownloadVideoPermissionCallback(
    /**
     * A [VideoAttachment] to be downloaded.
     */
    private val videoAttachment: VideoAttachment
) : PermissionCallback {
    override fun onPermissionGranted() {
        AttachmentsUtil.downloadVideo(videoAttachment)
    }
}
