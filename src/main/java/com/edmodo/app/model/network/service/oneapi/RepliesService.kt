/*
 * Declares the reply calls: posting, reading threaded pages, accepting moderated replies and
 * deleting. Both read methods use the same endpoint and differ only in whether they filter by the
 * top-level message or by a parent reply.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface RepliesService {

    /**
     * The top-level message id is sent under the key assignment_id. Both ids are nullable, so the
     * caller sets the one matching where the reply goes, and text and attachments are always
     * required.
     */
    @POST(url = "/replies")
    fun createReply(
            @BodyField("assignment_id") messageId: Long? = null,
            @BodyField("parent_reply_id") parentReplyId: Long? = null,
            @BodyField("text") text: String,
            @BodyField("attachments") attachments: AttachmentParams
    ): Reply

    /**
     * Sorting by id in descending order is fixed in the URL, so pages hold the newest replies
     * first. Each page has 10 replies unless perPage is given, and max_id is added only when it is
     * non-null.
     */
    @GET(url = "/replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getRepliesByMessageId(
            @Query("page") page: Int?,
            @Query("assignment_id") messageId: Long,
            @Query("per_page") perPage: Int = 10,
            @Query("max_id") maxId: Long? = null
    ): PageResult<Reply>

    /**
     * The same paged, newest-first endpoint as above, filtered by parent_reply_id to read the
     * replies nested under one reply.
     */
    @GET(url = "/replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getRepliesByParentReplyId(
            @Query("page") page: Int?,
            @Query("parent_reply_id") parentReplyId: Long,
            @Query("per_page") perPage: Int = 10,
            @Query("max_id") maxId: Long? = null
    ): PageResult<Reply>

    /**
     * accept_moderated is sent as false unless the caller passes true.
     */
    @PUT(url = "/replies/{replyId}")
    fun acceptModeratedReply(
            @Path("replyId") replyId: Long,
            @BodyField("accept_moderated") moderated: Boolean = false
    ): Reply

    /**
     * Deletes the reply whose id is in the path and returns nothing.
     */
    @DELETE(url = "/replies/{replyId}")
    fun deleteReplyById(@Path("replyId") replyId: Long)
}
