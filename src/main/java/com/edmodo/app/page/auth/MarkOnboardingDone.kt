/*
 * Marks the end of onboarding on this device: the OneAPI token is renewed through the shared
 * OneAPI service object, so the session holds a token issued for the finished account.
 */
package com.edmodo.app.page.auth

import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OauthService

internal suspend fun markOnboardingDone(): RequestAuthResponse {
    // The cast throws ClassCastException if that service object is not an OauthService.
    return (OneAPI.getService() as OauthService).renewOneApiToken()
}
