/*
 * Asks the messages service for a single poll message built from the composer's poll, its
 * recipients, an optional sender and an optional schedule time.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.network.service.oneapi.createPoll
import java.util.Date

internal fun createPollMessage(fragment: ComposerFragment, senderId: Long?, scheduleTime: Date?): Message {
    // No body text or attachments are sent here; the poll object carries the content.
    return (OneAPI.getService() as MessagesService).createPoll(
        fragment.mPoll,
        fragment.mRecipients,
        senderId,
        scheduleTime
    )
}
