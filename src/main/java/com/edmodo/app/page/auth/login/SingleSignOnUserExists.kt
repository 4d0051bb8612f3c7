/*
 * Asks the shared OneAPI service whether a single sign-on user exists for the google provider.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.model.datastructure.oneapi.SingleSignOn
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService

/**
 * The cast throws ClassCastException if OneAPI.service does not implement
 * OmniauthCallbacksService.
 */
suspend fun singleSignOnUserExists(): SingleSignOn =
        (OneAPI.service as OmniauthCallbacksService).getSsoUserExists("google")
