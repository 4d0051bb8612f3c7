/*
 * Declares a long-cached paged member list for a chat room and a call that marks a member's seen
 * flag. The two calls share no state.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ChatRoomMembersService {
    /**
     * The timeout works out to 86,400,000, the number of milliseconds in 24 hours. Pages default
     * to 10 members.
     */
    @GET(url = "/chat_room_members")
    @Cache(timeout = 24 * 3600 * 1000)
    fun getChatRoomMembers(@Query page: Int,
                           @Query chatRoomId: Long,
                           @Query withInvisibleParents: Boolean? = null,
                           @Query perPage: Int = 10): PageResult<ChatRoomMember>

    /**
     * The same listing keyed by the room first: getChatRoomMembers(roomId) reads the first page,
     * getChatRoomMembers(page = 2, roomId = id) a later one.
     */
    @GET(url = "/chat_room_members")
    @Cache(timeout = 24 * 3600 * 1000)
    fun getChatRoomMembers(@Query(name = "chat_room_id") roomId: Long,
                           @Query page: Int = 1,
                           @Query perPage: Int = 10): PageResult<ChatRoomMember>

    /**
     * Because seen defaults to true, calling with just the member id marks it seen.
     */
    @PUT(url = "/chat_room_members/{chatRoomMemberId}")
    fun updateChatRoomMemberSeen(@Path chatRoomMemberId: Long,
                                 @BodyField seen: Boolean = true)
}
