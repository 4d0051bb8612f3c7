/*
 * Sends a google token account link request that joins a login implementation's authId with the
 * given user's id.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService

suspend fun linkOAuthAccountResponse(impl: GoogleLogin.GoogleLoginImpl, user: User) =
        (OneAPI.service as OmniauthCallbacksService).run {
            // run makes the cast service the receiver, so tokenAccountLink is called on it
            // directly.
            tokenAccountLink("google", impl.authId, user.id)
        }
