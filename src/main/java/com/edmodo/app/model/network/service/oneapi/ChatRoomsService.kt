/*
 * Declares endpoints for chat rooms: listing all ids, creating a room whose type comes from the
 * member count, paged listing, reading, archiving or changing visibility, deleting, and listing
 * shared resources.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.chat.ChatResource
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ChatRoomsService {
    @GET(url = "/chat_rooms/list_ids")
    fun getAllChatRoomsId(@Query withAllRoles: Boolean = false): List<Long>

    /**
     * chatRoomType defaults to "channel" when memberIds is non-null and holds more than one id. It
     * is "direct_message" when the list is null, empty or has one id. For example, [5, 9] gives
     * channel and [5] gives direct_message.
     */
    @POST(url = "/chat_rooms")
    fun createChatRoom(@BodyField memberIds: List<Long>?,
                       @BodyField chatRoomType: String = (if ((memberIds != null) && (memberIds.size > 1)) "channel" else "direct_message")): ChatRoom

    /**
     * The list is cached in the "chat_rooms" group. Visibility is required, recipientIds travels
     * as a single string, and pages hold 10 rooms.
     */
    @GET(url = "/chat_rooms")
    @Cache(forceRequest = true, groupName = "chat_rooms")
    fun getChatRooms(@Query page: Int,
                     @Query(name = "visibility") section: String,
                     @Query withInvisibleRoles: Boolean? = null,
                     @Query includeObservedUserIds: Boolean = true,
                     @Query recipientIds: String? = null,
                     @Query perPage: Int = 10): PageResult<ChatRoom>

    @GET(url = "/chat_rooms/{chatRoomId}")
    fun getChatRoomById(@Path chatRoomId: Long,
                        @Query includeObservedUserIds: Boolean = true): ChatRoom

    @DELETE(url = "/chat_rooms/{chatRoomId}")
    fun deleteChatRoomById(@Path chatRoomId: Long)

    /**
     * Both archived and visibility are optional, so one call can change either or both.
     */
    @PUT(url = "/chat_rooms/{chatRoomId}")
    fun updateChatRoom(@Path chatRoomId: Long,
                       @BodyField archived: Boolean? = null,
                       @BodyField visibility: String? = null): ChatRoom

    @GET(url = "/chat_rooms/{chatRoomId}/resources")
    fun getChatResources(@Path chatRoomId: Long,
                         @Query page: Int): PageResult<ChatResource>

    @GET(url = "/chat_rooms/{chatRoomId}")
    fun getChatRoom(@Path chatRoomId: Long,
                    @Query includeObservedUserIds: Boolean = true): ChatRoom
}
