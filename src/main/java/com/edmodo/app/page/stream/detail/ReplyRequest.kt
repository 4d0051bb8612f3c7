/*
 * Posts a text reply to the fragment's current message, with the fragment's attachments turned
 * into request parameters. It passes null as the second argument and returns the created Reply or
 * null.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil

class ReplyRequest(
    private val fragment: MessageDetailFragment,
    private val reply: String
) {
    suspend operator fun invoke(): Reply? {
        return OneAPI.getService().createReply(
            fragment.mMessageId, null, reply,
            AttachmentsUtil.createAttachmentParams(fragment.attachments)
        )
    }
}
