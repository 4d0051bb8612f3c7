/*
 * Uploads a local attachment by fetching S3 parameters for the original filename from
 * FilesService, storing the returned S3 name on the file, then passing the file to uploadToS3.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.getAttachmentS3UploadParams
import com.edmodo.library.core.kotlin.withIO

/**
 * Upload the file to S3.
 */
@JvmName("uploadLocalFile")
internal suspend fun LocalFile.uploadLocalFile(attachmentManager: AttachmentManager) {
  try {
    // Null parameters end the function without any failure report, and unlike the group image
    // path, thumbnailFile is left as it is.
    val s3UploadParams = withIO { OneAPI.getService<FilesService>().getAttachmentS3UploadParams(originalFilename) } ?: return
    s3Filename = s3UploadParams.filename
    attachmentManager.uploadToS3(this@uploadLocalFile, s3UploadParams)
  } catch (exception: NetworkError) {
    attachmentManager.handleS3UploadFailure(this@uploadLocalFile, "Error retrieving S3UploadParams.", exception)
  }
}
