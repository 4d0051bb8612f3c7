/*
 * Sends an already prepared thumbnail file to S3 on the IO dispatcher, then deletes the local file
 * and reports the whole LocalFile upload as successful. A NetworkError reports failure instead.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.S3Service
import com.edmodo.app.model.network.service.uploadFile
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO
import java.io.File

/**
 * Uploads the thumbnail to S3.
 */
internal suspend inline fun AttachmentManager.uploadThumbnailToS3Body(thumbnailS3Params: S3UploadParams, thumbnailFile: File, localFile: LocalFile) {
    try {
        withIO {
            (ThirdPartyAPI.service as S3Service)
                    .uploadFile(thumbnailS3Params, thumbnailFile)
        }

        // A failed delete is only logged, so success is still reported and the file may stay on
        // disk.
        if (!thumbnailFile.delete()) {
            LogUtil.e { "Failed to delete the thumbnail file." }
        }

        handleS3UploadSuccess(localFile)

    } catch (e: NetworkError) {
        // Deletion and success are both skipped here, so the thumbnail file is kept.
        handleS3UploadFailure(localFile, "Error uploading thumbnail to S3.", e)
    }
}
