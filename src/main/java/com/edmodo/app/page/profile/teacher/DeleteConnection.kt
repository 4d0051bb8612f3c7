/*
 * Removes a connection in order: it deletes it on the server, announces the removal, reloads the
 * first connections page, then updates the shared profile data and the fragment's adapter. A
 * network failure at any step stops the later steps and is rethrown as an ignored error.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.withIO

class DeleteConnection(
    private val connectionId: String,
    private val initData: TeacherProfileSections,
    private val fragment: TeacherProfileSectionsFragment
) {
    internal suspend operator fun invoke() {
        try {
            withIO {
                DeleteConnectionById(connectionId).invoke()
            }
            // Posted before the reload, so subscribers still hear of the removal if the reload
            // fails.
            EventBusUtil.post(SubscribeEvent.ConnectionRemove(connectionId))
            val result = withIO {
                DeleteConnectionConnectionsResult(fragment).invoke()
            }
            // The single connection and the fragment's status are cleared before the adapter reads
            // the count and items from the new result.
            initData.connection = null
            initData.connectionsResult = result
            fragment.setConnectionStatus(null)
            fragment.connectionSectionAdapter?.apply {
                setItems(initData.connectionsTotalCount, initData.connections)
            }
        } catch (e: NetworkError) {
            // Network failures are rethrown as errors the caller does not report
            throw IgnoredNetworkError(e.statusCode, e)
        }
    }
}
