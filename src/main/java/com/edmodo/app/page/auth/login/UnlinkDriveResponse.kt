/*
 * Sends an unlink request for the google account with the current session's access token and
 * returns the service's response.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.UnlinkAccountResponse
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService

/**
 * orEmpty makes a null AppSession.accessToken go out as an empty string instead of failing before
 * the request.
 */
suspend fun unlinkDriveResponse(): UnlinkAccountResponse =
        (OneAPI.service as OmniauthCallbacksService)
                .unlinkAccount(AppSession.accessToken.orEmpty(), "google")
