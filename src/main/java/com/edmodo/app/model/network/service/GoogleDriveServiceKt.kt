/*
 * Builds Drive search strings for the service's getGoogleDriveFolder call. One helper lists a
 * folder's children and the other searches by title; both leave out trashed items.
 */
@file:JvmName("GoogleDriveServiceKt")

package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse

fun GoogleDriveService.getGoogleDriveFolder(folderId: String?, pageToken: String?): GoogleDriveFilesResponse =
        getGoogleDriveFolder(
                orderBy = "folder,modifiedDate desc,title",
                query = when {
                    // With no folder id, no query is sent.
                    folderId.isNullOrEmpty() -> null
                    // The root listing also includes items shared with the user.
                    folderId == "root" -> "('$folderId' in parents or sharedWithMe) and trashed = false"
                    else -> "'$folderId' in parents and trashed = false"
                },
                pageToken = pageToken)

fun GoogleDriveService.queryGoogleDrive(query: String?, pageToken: String?): GoogleDriveFilesResponse {
    // An empty search term sends no query and no explicit orderBy.
    val q = if (query.isNullOrEmpty()) {
        null
    } else {
        // Backslashes and single quotes must be escaped inside a Drive query string literal
        val nameQuery = query.replace("\\", "\\\\").replace("'", "\\'")
        "title contains '$nameQuery' and trashed = false"
    }
    return getGoogleDriveFolder(query = q, pageToken = pageToken)
}
