/*
 * The signed-in user's library storage: how much is used of the allowance, and the S3 parameters
 * to upload a file of the given name and size into it.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface LibraryStorageService {

    @GET(url = "/library_storage")
    fun getLibraryStorage(): LibraryStorage

    @GET(url = "/library_storage/s3_upload_params")
    fun getLibraryS3UploadParams(@Query filename: String?, @Query size: Long): S3UploadParams
}
