/*
 * Covers the two steps of an S3 upload: first fetch upload parameters for a file, group image or
 * avatar, then post the file as multipart data with an optional progress listener.
 */
package com.edmodo.app.model.network.service.oneapi

import android.net.Uri

import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.network.OnProgressListener
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Multipart
import com.edmodo.network.http.POST
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Query

interface FilesService {

    @GET(url = "/files/s3_upload_params")
    fun getFileS3UploadParams(@Query filename: String? = null, @Query bucket: String? = null, @Query groupImage: Boolean? = null, @Query groupId: Long? = null, @Query avatar: Boolean? = null, @Query avatarFormat: String? = null, @Query avatarSize: String? = null): S3UploadParams

    /**
     * key and fileUrl are required alongside the local Uri, and the response comes back as a
     * String.
     */
    @POST(url = "/files/upload_s3")
    @Multipart
    fun uploadS3File(@BodyField key: String?, @BodyField fileUrl: String?, @BodyField file: Uri?, @Progress listener: OnProgressListener? = null): String
}
