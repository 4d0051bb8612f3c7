/*
 * Validates an explicitly passed parent code, rather than the validator's field text.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.ParentCodeValidate
import com.edmodo.app.model.network.OneAPI

internal suspend fun validateParentCodeDeferred(code: String): ParentCodeValidate =
        OneAPI.service.validateParentCode(code)
