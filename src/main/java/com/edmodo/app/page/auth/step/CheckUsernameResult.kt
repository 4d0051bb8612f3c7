/*
 * Asks the server whether the validator's username text is available.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.ValidateUsername
import com.edmodo.app.model.network.OneAPI

/**
 * A null field sends null.
 */
internal suspend fun EdmUserRegValidator.checkUsernameResult(): ValidateUsername =
        OneAPI.service.verifyUsername(username?.text)
