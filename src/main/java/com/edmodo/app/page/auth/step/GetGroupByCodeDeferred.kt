/*
 * Suspends until the network service returns the Group matching a code.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI

suspend fun getGroupByCodeDeferred(code: String): Group {
    return OneAPI.service.getGroupByCode(code)
}
