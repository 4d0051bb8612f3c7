/*
 * Loads a page of replies by passing the fragment's current latestReplyId to getReplyPageResult
 * and returning its result.
 */
package com.edmodo.app.page.stream.detail

@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
internal suspend fun <T, Adapter>  BaseRepliesFragment<T, Adapter>.loadReplyPage() where T : ReplyPageResult, Adapter : BaseRepliesAdapter? = getReplyPageResult(latestReplyId)
