/*
 * Sends a google token sign-in check with a server auth code and an ID token, returning the
 * resulting login response.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService

/**
 * authCode and idToken reach checkTokenSignIn unchanged, after the provider name.
 */
suspend fun checkTokenSignInResponse(authCode: String, idToken: String?):
        GoogleLoginResponse =
        (OneAPI.service as OmniauthCallbacksService).checkTokenSignIn("google", authCode, idToken)
