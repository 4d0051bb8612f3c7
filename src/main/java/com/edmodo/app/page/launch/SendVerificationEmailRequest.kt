/*
 * Requests a verification email through OneAPI's service, cast to EmailsService, and returns the
 * resulting ValidateEmail.
 */
package com.edmodo.app.page.launch

import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.EmailsService

internal suspend fun sendVerificationEmailRequest(): ValidateEmail =
  (OneAPI.service as EmailsService).sendVerificationEmail()
