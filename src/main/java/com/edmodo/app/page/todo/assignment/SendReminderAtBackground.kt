/*
 * Builds a reminder URL by appending the id to the prefix and asks AssignmentDataSource to send
 * it; a NetworkError is caught and logged rather than rethrown.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.todo.assignment.source.AssignmentDataSource
import com.edmodo.library.core.LogUtil

internal suspend fun sendToReminder(prefixUrl: String, id: Long) {
    try {
        val suffix = id
        // Plain string concatenation, so the prefix must already end with any separator the id
        // needs.
        val url = prefixUrl + suffix
        AssignmentDataSource.sendToReminder(id, url)
    } catch (e: NetworkError) {
        LogUtil.e(ReminderErrorLogMessage(id, e))
    }
}
