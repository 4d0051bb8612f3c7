/*
 * Wraps S3Service with upload and download helpers. uploadFile turns a File into a Uri and calls
 * uploadUri. When a NetworkError is not a storage or format rejection and the A/B flag is on,
 * uploadUri retries the upload through OneAPI. The download helpers build a target path, let the
 * service fill the file, and return that File.
 */
@file:JvmName("S3ServiceKt")

package com.edmodo.app.model.network.service

import android.net.Uri
import android.os.Environment
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.AppCore
import com.edmodo.network.toOnProgressListener
import java.io.File
import java.util.UUID

/**
 * A null file becomes a null Uri.
 */
fun S3Service.uploadFile(s3UploadParams: S3UploadParams?,
                         file: File?,
                         progress: ((current: Long, total: Long) -> Unit)? = null
) = uploadUri(s3UploadParams, file?.let{ Uri.fromFile(it) }, progress)

fun S3Service.uploadUri(s3UploadParams: S3UploadParams?,
                        file: Uri?,
                        progress: ((current: Long, total: Long) -> Unit)? = null
): String? = try {
    upload(s3UploadParams?.url, s3UploadParams?.uploadPayload, file, progress?.toOnProgressListener())
} catch (error: NetworkError) {
    // The fallback needs both the flag and a failure that isNetworkError accepts. Any other
    // failure is rethrown unchanged.
    if (ABTestUtils.isEnableOneEyeUploadApi() && error.isNetworkError) {
        // The object key is read from the payload's "key" entry, and the destination is the
        // params' fileUrl.
        OneAPI.service.uploadS3File(s3UploadParams?.uploadPayload?.get("key"),
                s3UploadParams?.fileUrl, file, progress?.toOnProgressListener())
    } else {
        throw error
    }
}

/** uploadUri with the service as the first argument (Java static call form). */
@JvmName("uploadUriOf")
fun uploadUri(service: S3Service, s3UploadParams: S3UploadParams?, file: Uri?,
              progress: ((current: Long, total: Long) -> Unit)? = null): String? =
    service.uploadUri(s3UploadParams, file, progress)

fun S3Service.downloadFile(url: String?, fileName: String?, token: String? = null, progress: ((current: Long, total: Long) -> Unit)? = null) =
        File(getDownloadFolderFullPath(), fileName ?: UUID.randomUUID().toString()).apply {
            // The explicit receiver is needed because inside apply, this refers to the File.
            this@downloadFile.download(url, this, token, progress?.toOnProgressListener())
        }

fun S3Service.downloadPublicFile(url: String, fileName: String?, progress: ((current: Long, total: Long) -> Unit)? = null): File {
    // For example, ".../photo.jpg" gives "<uuid>.jpg".
    val defaultFileName = "${UUID.randomUUID()}.${url.substringAfterLast(".")}"
    var file = File(getPublicDownloadFolderFullPath(), fileName ?: defaultFileName)
    // Fall back to the app's download folder when the public one can't be created
    if (file.parentFile?.let { !it.exists() && !it.mkdirs() } == true) {
        // The fallback keeps the same file name.
        file = File(getDownloadFolderFullPath(), fileName ?: defaultFileName)
    }
    // The file path is returned even if the download wrote nothing there.
    download(url, file, null, progress?.toOnProgressListener())
    return file
}

private fun getDownloadFolderFullPath() = StringBuilder().apply {
    // When storage is not mounted, the path becomes "/edmodo/download/".
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        // A null external files dir also yields "/edmodo/download/", because only the separator is
        // appended.
        append(AppCore.instance.getExternalFilesDir(null)?.absolutePath ?: "")
        append(File.separator)
    } else {
        append("/")
    }
    append("edmodo/download/")
}.toString()

private fun getPublicDownloadFolderFullPath() = StringBuilder().apply {
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
                ?: "")
        append(File.separator)
    } else {
        append("/")
    }
    append("edmodo/")
}.toString()

/**
 * Returns true when there are no error messages. Returns false when the messages mention running
 * out of space or an incorrect format, ignoring case.
 */
private val NetworkError.isNetworkError: Boolean
    get() = NetworkErrorUtil.getErrors(this)?.let { errors ->
        !(errors.contains("Remove folders or files to create more space", true) ||
                errors.contains("format incorrect", true))
    } ?: true
