/*
 * Suspends until the network service validates a parent code, returning its result unchanged.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.ParentCodeValidate
import com.edmodo.app.model.network.OneAPI

suspend fun validateParentCodeDeferred(code: String): ParentCodeValidate {
    return OneAPI.service.validateParentCode(code)
}
