/*
 * Declares the message endpoints: fetch a message with its threaded replies, create it once or
 * copied across recipient groups, edit its content or its assignment, delete it, list recommended
 * messages and accept moderated ones. Each method maps its arguments onto the path and body
 * through annotations, and dotted body names such as content.text address nested keys of the
 * request body. The create and copy calls take identical arguments and differ only in what they
 * return: a single Message, or a list with one copy per group.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.PollAnswerParam
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import java.util.Date

/**
 * In updateAssignmentWithMessage, dueAtDate has no annotation, so content.item.due_at gets its
 * value only through the dueAt default, which formats the date with
 * DateUtil.getUTCFormattedStringWithZone. A caller who passes dueAt explicitly leaves dueAtDate
 * with no effect on that field. acceptModeratedMessage sends moderated as false unless told
 * otherwise.
 */
interface MessagesService {

    /**
     * Get a message with its threaded replies.
     */
    @GET(url = "/messages/{messageId}.replies_threaded_json")
    fun getMessageById(@Path messageId: Long): Message

    /**
     * Create a message for the given recipients.
     */
    @POST(url = "/messages")
    fun createMessage(
        @BodyField("content_type") type: String,
        @BodyField recipients: RecipientParams,
        @BodyField("content.text") text: String?,
        @BodyField("content.attachments") attachments: AttachmentParams? = null,
        @BodyField("content.poll_answers") pollAnswers: List<PollAnswerParam?>? = null,
        @BodyField creatorId: Long? = null,
        @BodyField("public") isPublic: Boolean? = null,
        @BodyField("poll_type") pollType: String? = null,
        @BodyField("show_votes_to_owners") showVotesToOwners: Int? = null,
        @BodyField("is_wellness_check") isWellnessCheck: Int? = null,
        @BodyField("source_label") sourceLabel: String? = null,
        @BodyField("post_at") scheduleTime: Date? = null
    ): Message

    /**
     * Create a copy of the message on each recipient group.
     */
    @POST(url = "/messages/copy_on_groups")
    fun createMessageCopyOnGroups(
        @BodyField("content_type") type: String,
        @BodyField recipients: RecipientParams,
        @BodyField("content.text") text: String?,
        @BodyField("content.attachments") attachments: AttachmentParams? = null,
        @BodyField("content.poll_answers") pollAnswers: List<PollAnswerParam?>? = null,
        @BodyField creatorId: Long? = null,
        @BodyField("public") isPublic: Boolean? = null,
        @BodyField("poll_type") pollType: String? = null,
        @BodyField("show_votes_to_owners") showVotesToOwners: Int? = null,
        @BodyField("is_wellness_check") isWellnessCheck: Int? = null,
        @BodyField("source_label") sourceLabel: String? = null,
        @BodyField("post_at") scheduleTime: Date? = null
    ): List<Message>

    /**
     * Update message
     */
    @PUT(url = "/messages/{messageId}.replies_threaded_json")
    fun updateMessage(
        @Path messageId: Long,
        @BodyField contentType: String?,
        @BodyField("content.text") contentText: String,
        @BodyField("content.attachments") contentAttachments: AttachmentParams
    ): Message

    /**
     * Update the assignment of a message
     */
    @PUT(url = "/messages/{messageId}")
    fun updateAssignmentWithMessage(
        @Path messageId: Long,
        @BodyField("content.item.title") title: String?,
        @BodyField("content.item.description") description: String?,
        dueAtDate: Date?,
        @BodyField("recipients") recipients: RecipientParams? = null,
        @BodyField("content.item.attachments") attachments: AttachmentParams? = null,
        @BodyField("content.item.due_at")
        dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate)
    ): Message

    /**
     * Declares no return value, so nothing from the response reaches the caller. It uses the plain
     * message path, unlike the fetch and content update, which use the replies_threaded_json form.
     */
    @DELETE(url = "/messages/{messageId}")
    fun deleteMessageById(@Path messageId: Long)
    
    /**
     * Get recommend messages
     */
    @GET(url = "/messages/recommend")
    fun getRecommendMessages(): PageResult<Message>

    /**
     * Accept moderated message
     */
    @PUT(url = "/messages/{messageId}")
    fun acceptModeratedMessage(
        @Path messageId: Long,
        @BodyField moderated: Boolean = false
    ): Message

    /**
     * Approves a moderated post, which makes it visible.
     */
    @PUT(url = "/messages/{messageId}")
    fun approveModeratedMessage(
        @Path messageId: Long,
        @BodyField moderated: Boolean = false
    ): Message

    /**
     * Rejects a moderated post, which removes it.
     */
    @DELETE(url = "/messages/{messageId}")
    fun rejectModeratedMessage(@Path messageId: Long)

    /**
     * The people the signed-in user can send to, each as [type, id, name ...] in compact form.
     */
    @GET(url = "/recipients.compact_json?type=message")
    fun getCompactRecipients(): List<List<Any?>?>
}
