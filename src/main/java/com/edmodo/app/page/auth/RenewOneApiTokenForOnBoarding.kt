/*
 * Renews the OneAPI token during onboarding through the shared OneAPI service object.
 */
package com.edmodo.app.page.auth

import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OauthService

internal suspend fun renewOneApiTokenForOnBoarding(): RequestAuthResponse {
    // The cast throws ClassCastException if that service object is not an OauthService.
    return (OneAPI.getService() as OauthService).renewOneApiToken()
}
