/*
 * Streams a LocalFile's URI to S3 on the IO dispatcher while publishing progress percentages to
 * the listener on the UI thread. It then either continues with the thumbnail upload or reports
 * success, and a NetworkError reports failure.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.S3Service
import com.edmodo.app.model.network.service.uploadUri
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Uploads the LocalFile to S3.
 */
internal suspend inline fun AttachmentManager.uploadToS3Body(localFile: LocalFile, s3Params: S3UploadParams){
    try{
        withIO {
            (ThirdPartyAPI.service as S3Service).uploadUri(s3Params, localFile.uri) { bytesTransferred: Long, totalBytes: Long ->
                localFile.uploadPercentage = (bytesTransferred * 100.0F / Math.max(1L, totalBytes)).toInt()

                if (isValidToNotify) {
                    // The progress callback runs in the IO context, so the listener call is posted
                    // to the UI.
                    launchUI {
                        mListener.onS3UploadPercentageUpdated(localFile)
                    }
                }

                Unit
            }
        }

        // With a thumbnail, success is left to the thumbnail path; without one, success is
        // reported here.
        localFile.thumbnailFile?.let{
            uploadThumbnail(localFile)
        } ?: handleS3UploadSuccess(localFile)
    }catch (e: NetworkError){
        handleS3UploadFailure(localFile, "Error uploading LocalFile to S3.", e)
    }
}
