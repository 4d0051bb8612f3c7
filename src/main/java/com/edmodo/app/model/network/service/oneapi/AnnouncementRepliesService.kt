/*
 * Pages, posts and deletes announcement replies. Both fetch calls use the same threaded endpoint,
 * with the sort fixed in the path to id descending. They differ only in whether the thread is
 * keyed by a message id or by a parent reply id. page is nullable and maxId is optional, and the
 * page size defaults to 10. createAnnouncementReply defaults both target ids to null, so the
 * caller must set the one the reply belongs under, along with the text and attachments. A reply is
 * deleted by its Long id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AnnouncementRepliesService {

    /**
     * Fetches a list of announcement replies for a [messageId] from a specific [page].
     */
    @GET("/announcement_replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getAnnouncementRepliesByMessageId(
        @Query page: Int?,
        @Query messageId: Long,
        @Query perPage: Int = 10,
        @Query maxId: Long? = null
    ): PageResult<Reply>

    /**
     * Fetches a list of announcement replies for a [parentReplyId] from a specific [page].
     */
    @GET("/announcement_replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getAnnouncementRepliesByParentReplyId(@Query page: Int?,
                                              @Query parentReplyId: Long,
                                              @Query perPage: Int = 10,
                                              @Query maxId: Long? = null
    ): PageResult<Reply>

    /**
     * Posts an announcement reply under a [messageId] or [parentReplyId].
     */
    @POST("/announcement_replies")
    fun createAnnouncementReply(
        @BodyField messageId: Long? = null,
        @BodyField parentReplyId: Long? = null,
        @BodyField text: String,
        @BodyField attachments: AttachmentParams,
    ): Reply

    /**
     * Deletes an existing reply using the [replyId].
     */
    @DELETE("/announcement_replies/{replyId}")
    fun deleteAnnouncementReplyById(@Path replyId: Long)
}
