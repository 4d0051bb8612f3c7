/*
 * Fetches attachment S3 upload parameters for a thumbnail name and returns the service's possibly
 * null result. It neither switches context nor catches exceptions, so callers must handle both.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.getAttachmentS3UploadParams

/**
 * Obtain attachment S3 upload parameters for thumbnail file
 */
@JvmName("getThumbnailS3UploadParams")
internal suspend fun getThumbnailS3UploadParams(thumbnailName: String): S3UploadParams? {
  return OneAPI.getService<FilesService>().getAttachmentS3UploadParams(thumbnailName)
}
