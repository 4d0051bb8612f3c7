/*
 * Suspends on a GoogleAPI service request and returns the Google Drive scopes it reports.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.model.datastructure.library.GoogleDriveScopes
import com.edmodo.app.model.network.GoogleAPI

suspend fun fetchGoogleDriveScopes(): GoogleDriveScopes =
        GoogleAPI.service.getGoogleDriveScopes()
