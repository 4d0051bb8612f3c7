/*
 * A message or attachment list counts as a publisher link only when it holds exactly one
 * attachment, that attachment is a Link, and its isPublisherLink flag is true.
 */
package com.edmodo.app.util

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.stream.Message

object PublisherLinkUtil {

    fun isPublisherLink(message: Message?): Boolean = getPublisherLink(message) != null
    fun isPublisherLink(attachmentList: List<Attachable>?): Boolean =
        getPublisherLink(attachmentList) != null

    fun getPublisherLink(message: Message?): Link? {
        // A null message or a message without attachments yields null, so isPublisherLink returns
        // false.
        if (message == null) return null
        return getPublisherLink(
            message.attachments?.allAttachments
                ?: return null
        )
    }

    private fun getPublisherLink(attachmentList: List<Attachable>?): Link? =
        (attachmentList?.singleOrNull() as? Link).let {
            if (it?.isPublisherLink == true) it else null
        }
}
