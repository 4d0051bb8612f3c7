/*
 * Fills getFileS3UploadParams for three upload kinds. Attachments and group images use buckets
 * from AppSettings.current, and avatars send only the avatar fields.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.S3UploadParams

fun FilesService.getAttachmentS3UploadParams(filename: String?): S3UploadParams {
    return getFileS3UploadParams(filename = filename, bucket = AppSettings.current.s3UploadBucket)
}

fun FilesService.getGroupImageS3UploadParams(filename: String?, groupId: Long): S3UploadParams {
    return getFileS3UploadParams(filename = filename, bucket = AppSettings.current.s3UploadGroupImageBucket, groupImage = true, groupId = groupId)
}

fun FilesService.getAvatarS3UploadParams(avatarFormat: String, isLarge: Boolean): S3UploadParams {
    // isLarge true sends avatarSize "large" and false sends "small"; filename and bucket stay
    // null.
    return getFileS3UploadParams(avatar = true, avatarFormat = avatarFormat, avatarSize = if (isLarge) "large" else "small")
}

/** The attachment form with the service as the first argument (Java static call form). */
@JvmName("getAttachmentS3UploadParamsOf")
fun getAttachmentS3UploadParams(service: FilesService, filename: String?): S3UploadParams =
    service.getAttachmentS3UploadParams(filename)
