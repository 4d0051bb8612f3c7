/*
 * Deletes a reply by passing its id to the fragment's deleteReplyById and suspending until that
 * call finishes.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.datastructure.stream.Reply

@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
internal suspend fun <T, Adapter> BaseRepliesFragment<T, Adapter>.deleteReply(reply: Reply) where T : ReplyPageResult, Adapter : BaseRepliesAdapter? = deleteReplyById(
    reply.id
)
