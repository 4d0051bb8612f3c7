/*
 * Uploads a group profile image in two steps: it asks FilesService for S3 upload parameters keyed
 * by filename and group, then hands this file to AttachmentManager.uploadToS3; a NetworkError is
 * sent to handleS3UploadFailure.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.getGroupImageS3UploadParams
import com.edmodo.library.core.kotlin.withIO

/**
 * Upload group profile image.
 *
 * @param groupId group ID
 */
@JvmName("uploadGroupImage")
internal suspend fun LocalFile.uploadGroupImage(attachmentManager: AttachmentManager, groupId: Long) {
  try {
    // A null result returns silently, without calling uploadToS3 or the failure handler.
    val s3UploadParams = withIO {
      OneAPI.getService<FilesService>().getGroupImageS3UploadParams(originalFilename, groupId)
    } ?: return

    // Clears thumbnailFile and stores the name from the parameters before uploadToS3 receives this
    // file.
    thumbnailFile = null
    s3Filename = s3UploadParams.filename

    attachmentManager.uploadToS3(this@uploadGroupImage, s3UploadParams)
  } catch (exception: NetworkError) {
    attachmentManager.handleS3UploadFailure(this@uploadGroupImage, "Error retrieving S3UploadParams.", exception)
  }
}
