/*
 * Fetches upload parameters for a file's thumbnail, uploads the thumbnail to S3 and reports the
 * outcome through an S3UploadListener. getThumbnailS3UploadParams is the entry point: it derives
 * the thumbnail's S3 name, requests parameters, stores the resulting URL on the LocalFile and
 * passes control to uploadThumbnailToS3. Each network call runs inside withIO, while listener
 * callbacks, toasts and logging run in the enclosing launchUI block. All failures go through
 * onS3UploadError.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.S3Service
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.getAttachmentS3UploadParams
import com.edmodo.app.model.network.service.uploadFile
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.io.File

object UploadUtility {
    /**
     * Callback pair for one thumbnail upload: success carries the LocalFile and the local
     * thumbnail path, and failure carries only the LocalFile id.
     */
    interface S3UploadListener {
        fun onS3UploadSuccess(
            localFile: LocalFile,
            fileUrl: String,
        )

        fun onS3UploadFailure(id: String)
    }

    /**
     * The greedy regex captures everything up to the last dot, so "a.b.png" becomes "a.b_t.png". A
     * name with no dot is left unchanged, and a null s3Filename is sent as an empty name.
     */
    fun getThumbnailS3UploadParams(
        localFile: LocalFile,
        callback: S3UploadListener,
    ) {
        // "name.ext" becomes "name_t.ext"
        val thumbName = localFile.s3Filename?.replace("(.*)\\.".toRegex(), "$1_t.") ?: ""

        launchUI {
            try {
                val params =
                    withIO {
                        (OneAPI.service as FilesService).getAttachmentS3UploadParams(thumbName)
                    }

                params?.let {
                    // The S3 address is the upload URL joined with the payload's "key" entry; it
                    // is set before the upload starts.
                    localFile.thumbUrl = "${params.url}/${params.uploadPayload?.get("key")}"
                    uploadThumbnailToS3(params, localFile.thumbnailFile, localFile, callback)
                } ?: uploadThumbnailToS3(params, localFile.thumbnailFile, localFile, callback)
            } catch (networkError: NetworkError) {
                onS3UploadError(
                    "Error getting S3 Upload Params for thumbnail.",
                    networkError,
                    callback,
                    localFile.id,
                )
            }
        }
    }

    /**
     * Takes nullable params and file, so both are checked here before any network work starts.
     */
    private fun uploadThumbnailToS3(
        thumbnailS3Params: S3UploadParams?,
        thumbnail: File?,
        localFile: LocalFile,
        callback: S3UploadListener,
    ) {
        if (thumbnailS3Params == null) {
            onS3UploadError(
                "S3 Upload Params for thumbnail are null.",
                NullPointerException("S3 Upload Params for thumbnail are null."),
                callback,
                localFile.id,
            )
            return
        }

        if (thumbnail == null) {
            onS3UploadError(
                "Thumbnail file is null.",
                NullPointerException("Thumbnail file is null."),
                callback,
                localFile.id,
            )
            return
        }

        launchUI {
            try {
                withIO {
                    (ThirdPartyAPI.service as S3Service).uploadFile(
                        thumbnailS3Params,
                        thumbnail,
                    )
                }

                // The local thumbnail is removed only after a successful upload; a failed upload
                // jumps to the catch block and leaves the file in place.
                if (!thumbnail.delete()) {
                    LogUtil.e { "Cannot delete file:$thumbnail" }
                }

                // Reports the local path string, which is still usable as a string after deletion;
                // the S3 address is already on localFile.thumbUrl.
                callback.onS3UploadSuccess(localFile, thumbnail.path)
            } catch (networkError: NetworkError) {
                onS3UploadError("Could not upload to S3.", networkError, callback, localFile.id)
            }
        }
    }

    /**
     * Notifies the listener first, then shows a generic toast and logs the specific message with
     * the exception.
     */
    private fun onS3UploadError(
        logMessage: String,
        exception: Exception,
        callback: S3UploadListener,
        localFileId: String?,
    ) {
        callback.onS3UploadFailure(localFileId.orEmpty())
        ToastUtil.showShort(R.string.error_uploading_file)
        LogUtil.e(exception) { logMessage }
    }
}
