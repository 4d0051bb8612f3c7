/*
 * Suspends on a google token account link request through the shared OneAPI service and returns
 * its login response.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService

/**
 * authId and userId are passed through unchanged, in that order, after the provider name.
 */
suspend fun linkCurrentAccountResponse(authId: Long, userId: Long): GoogleLoginResponse =
        (OneAPI.service as OmniauthCallbacksService).tokenAccountLink("google", authId, userId)
