/*
 * Sends the validator's parent code text to the server for validation.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.ParentCodeValidate
import com.edmodo.app.model.network.OneAPI

internal suspend fun EdmUserRegValidator.checkParentCodeResult(): ParentCodeValidate {
    // A null field sends null.
    return OneAPI.service.validateParentCode(parentCode?.text)
}
