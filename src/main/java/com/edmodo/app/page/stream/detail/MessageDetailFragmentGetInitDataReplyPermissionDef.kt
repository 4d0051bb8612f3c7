/*
 * Starts a lookup of the reply permissions for this fragment's message and returns it as a
 * Deferred, so callers can run it alongside other loads.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.datastructure.Permission
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.PermissionsService
import com.edmodo.app.model.network.service.oneapi.getReplyPermissionByMessageId
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.coroutines.Deferred

suspend fun MessageDetailFragment.replyPermissionDef(): Deferred<List<Permission>> {
    return asyncIO { OneAPI.getService<PermissionsService>().getReplyPermissionByMessageId(mMessageId) }
}
