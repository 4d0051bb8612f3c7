/*
 * Sends the given entries to the service joined with ", " to update unread status, and a
 * NetworkError is logged and swallowed.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil

suspend fun syncUnreadCommentStatus(notificationsToSync: List<String>) {
    try {
        OneAPI.getService().updateUnreadStatus(notificationsToSync.joinToString())
    } catch (e: NetworkError) {
        LogUtil.e { "Failed to sync unread comment status: $e" }
    }
}
