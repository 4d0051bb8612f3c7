/*
 * Supplies hidden chat rooms to the base chat room list, from either the cache or the network
 * service, with the "hidden" filter and the includeInvisibleRoles flag. Both loaders then attach
 * the first page of members to each room before returning the page. The cache loader reads members
 * one room at a time. The network loader starts every member request before waiting on any of
 * them. The empty-state text depends on the current user type.
 */
package com.edmodo.app.page.chat

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.fragment.BaseChatRoomsFragment
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO

/**
 * Shows a paged list of hidden chat rooms.
 */
class HiddenChatRoomsFragment : BaseChatRoomsFragment() {

    override fun createAdapter(): ChatRoomsAdapter {
        return ChatRoomsAdapter(this)
    }

    /**
     * A null cached page is returned as is, with no member lookups. Null entries in the room list
     * are skipped but stay in the returned result. A room whose member lookup returns null gets
     * null members.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<ChatRoom>? {
        val result = OneAPI.cache.getChatRooms(page, "hidden", includeInvisibleRoles)
        result?.data?.filterNotNull()?.forEach { chatRoom ->
            val membersResult = OneAPI.cache.getChatRoomMembers(page = 1, roomId = chatRoom.id)
            chatRoom.members = membersResult?.data
        }
        return result
    }

    /**
     * For a page of three rooms, all three member requests are in flight together and are then
     * awaited in list order. The total wait is therefore about the slowest request, not the sum of
     * all three. Only page 1 of members is fetched per room.
     */
    override suspend fun getPageResult(page: Int): PageResult<ChatRoom>? {
        val result = OneAPI.service.getChatRooms(page, "hidden", includeInvisibleRoles)
        // Start all member requests first, then wait for each of them.
        result?.data?.filterNotNull()?.map { room ->
            room to asyncIO { OneAPI.service.getChatRoomMembers(page = 1, roomId = room.id) }
        }?.forEach { (room, deferred) ->
            val membersResult = deferred.await()
            room.members = membersResult?.data
        }
        return result
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_messages_here_yet)
    }

    override fun getNoDataDescription(): String {
        // 2 is the student user type
        return if (AppSession.getCurrentUserType() == 2) {
            getString(R.string.no_messages_here_student_tip)
        } else {
            getString(R.string.no_messages_here_tip)
        }
    }

    companion object {

        /**
         * Creates a new instance of [HiddenChatRoomsFragment].
         * @param includeInvisibleRoles determines if invisible roles should be included.
         * @return an instance of [HiddenChatRoomsFragment]
         */
        @JvmStatic
        fun newInstance(includeInvisibleRoles: Boolean): HiddenChatRoomsFragment {
            // The flag travels in the fragment arguments under "with_invisible_roles".
            return HiddenChatRoomsFragment().applyArguments {
                putBoolean("with_invisible_roles", includeInvisibleRoles)
            }
        }
    }
}
