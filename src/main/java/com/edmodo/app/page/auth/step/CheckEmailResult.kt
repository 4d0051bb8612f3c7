/*
 * Asks the server whether the validator's email text is acceptable.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.EmailsService

internal suspend fun EdmUserRegValidator.checkEmailResult(): ValidateEmail {
    // The cast throws if the service does not implement EmailsService; a null field sends null.
    return (OneAPI.service as EmailsService).verifyEmail(email?.text)
}
