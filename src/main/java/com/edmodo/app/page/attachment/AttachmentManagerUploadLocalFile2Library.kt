/*
 * Uploads a file to library storage by requesting S3 parameters from LibraryStorageService with
 * the original filename and size, saving the returned S3 name, then calling uploadToS3.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryStorageService
import com.edmodo.library.core.kotlin.withIO

/**
 * Upload the file to S3.
 */
@JvmName("uploadLocalFile2Library")
internal suspend fun LocalFile.uploadLocalFile2Library(attachmentManager: AttachmentManager) {
  try {
    // Unlike the attachment and group image uploads, a null result is reported to
    // handleS3UploadFailure with a null exception instead of returning silently.
    val s3UploadParams = withIO {
      OneAPI.getService<LibraryStorageService>().getLibraryS3UploadParams(originalFilename, size)
    } ?: return attachmentManager.handleS3UploadFailure(this@uploadLocalFile2Library, "Error retrieving S3UploadParams.", null)
    this.s3Filename = s3UploadParams.filename
    attachmentManager.uploadToS3(this@uploadLocalFile2Library, s3UploadParams)
  } catch (exception: NetworkError) {
    // Any NetworkError thrown in the try block, including one from uploadToS3, is reported with
    // the same message.
    attachmentManager.handleS3UploadFailure(this@uploadLocalFile2Library, "Error retrieving S3UploadParams.", exception)
  }
}
