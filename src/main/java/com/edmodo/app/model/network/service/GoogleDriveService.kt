/*
 * Google Drive (v2) calls made with the user's Google token: list or search files, share a file
 * with anyone who has the link, and read which scopes the token grants. Parameter names go out as
 * written (GoogleHandler keeps them), so they follow Google's own names.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveScopes
import com.edmodo.app.model.pref.GOOGLE_ACCESS_TOKEN
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GoogleDriveService {

    /**
     * query is Drive's search string (q); a null one lists without filter.
     */
    @GET(url = "/drive/v2/files")
    fun getGoogleDriveFolder(
        @Query orderBy: String? = null,
        @Query("q") query: String? = null,
        @Query pageToken: String?
    ): GoogleDriveFilesResponse

    @POST(url = "/drive/v2/files/{fileId}/permissions")
    fun changeGoogleDrivePermission(
        @Path fileId: String?,
        @BodyField role: String = "reader",
        @BodyField type: String = "anyone",
        @BodyField withLink: Boolean = true
    )

    @GET(url = "/oauth2/v1/tokeninfo")
    fun getGoogleDriveScopes(@Query("access_token") accessToken: String = SharedPref[GOOGLE_ACCESS_TOKEN]): GoogleDriveScopes
}
