/*
 * Fetches S3 upload parameters for a named thumbnail off the main thread, then records the
 * thumbnail URL on the LocalFile and starts its upload. A NetworkError while fetching is reported
 * as a failed upload.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.kotlin.withIO

internal suspend inline fun AttachmentManager.uploadThumbnailBody(localFile: LocalFile, thumbnailName: String) {
    try{
        (withIO { getThumbnailS3UploadParams(thumbnailName) })?.let{ thumbnailS3Params: S3UploadParams ->
            localFile.thumbUrl = "${thumbnailS3Params.url}/${thumbnailS3Params.uploadPayload?.get("key")}"
            uploadThumbnailToS3(thumbnailS3Params, localFile)
        }
    }catch (e: NetworkError){
        handleS3UploadFailure(localFile, "Error retrieving S3UploadParams for thumbnail.", e)
    }
}
