/*
 * Fetches more replies under one parent comment by passing the latest reply id, the parent id and
 * the announcement flag to the fragment's getReplies.
 */
package com.edmodo.app.page.stream.detail

@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
internal suspend fun <T, Adapter> BaseRepliesFragment<T, Adapter>.loadViewMoreReplies(
    latestReplyId: Long?,
    parentCommentId: Long,
    isAnnouncement: Boolean
) where T : ReplyPageResult, Adapter : BaseRepliesAdapter? = getReplies(latestReplyId, parentCommentId, isAnnouncement)
