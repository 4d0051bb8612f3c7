/*
 * Requests poll messages through createPollCopyOnGroups, returning a list for the
 * composer's poll and recipients.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.network.service.oneapi.createPollCopyOnGroups
import java.util.Date

internal fun createPollIndividualMessages(
    fragment: ComposerFragment,
    scheduleTime: Date?,
): List<Message> {
    // Unlike createPollMessage, no sender id is passed here.
    return (OneAPI.getService() as MessagesService).createPollCopyOnGroups(
        fragment.mPoll,
        fragment.mRecipients,
        scheduleTime
    )
}
