/*
 * Declares endpoints to list a chat room's messages, post a message and delete one by id. Message
 * content travels under dotted body names. The calls are independent.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ChatMessagesService {
    /**
     * Unlike other paged calls here, this takes no page number. The optional maxId is its only
     * query besides the room id.
     */
    @GET(url = "/chat_messages")
    fun getChatMessages(@Query chatRoomId: Long,
                        @Query maxId: Long? = null): PageResult<ChatMessage>

    /**
     * Only chatRoomId and messageType are required. Text and attachments go under content.text and
     * content.attachments, so either may be left out, and attachableId (a shared post, sent as
     * resource_id) defaults to null.
     */
    @POST(url = "/chat_messages")
    fun createChatMessage(@BodyField chatRoomId: Long,
                          @BodyField messageType: String?,
                          @BodyField(name = "content.text") text: String? = null,
                          @BodyField(name = "content.attachments") attachments: AttachmentParams? = null,
                          @BodyField(name = "resource_id") attachableId: Long? = null): ChatMessage

    @DELETE(url = "/chat_messages/{chatMessageId}")
    fun deleteChatMessageById(@Path chatMessageId: Long)

    @DELETE(url = "/chat_messages/{chatMessageId}")
    fun deleteChatMessage(@Path chatMessageId: Long)
}
