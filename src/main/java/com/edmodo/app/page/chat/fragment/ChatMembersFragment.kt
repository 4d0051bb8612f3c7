/*
 * Lists the members of one chat room as a section of the chat info panel. The room arrives through
 * createInstance's arguments, is saved in onSaveInstanceState and is read back in onCreate, with
 * saved state taking precedence. Page 1 is shown first from the members already held by the room,
 * then replaced by a request of up to 20 members. Tapping a member opens their profile, except in
 * one user-type case.
 */
package com.edmodo.app.page.chat.fragment

import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.ChatRoomMembersService
import com.edmodo.app.page.chat.view.ChatMembersAdapter
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Key shared by the creation arguments and the saved instance state.
 */
private const val EXTRA_CHAT_ROOM = "chat_room"

class ChatMembersFragment : ChatInfoPanelListFragment<ChatRoomMember, ChatMembersAdapter>(),
        UserViewHolder.UserViewHolderListener {

    /**
     * Null until onCreate, and stays null if neither bundle holds a room.
     */
    private var mChatRoom: ChatRoom? = null

    override fun createAdapter(): ChatMembersAdapter = ChatMembersAdapter(this)

    override suspend fun getCachedPageResult(page: Int): PageResult<ChatRoomMember>? {
        // Only page 1 has a cached result, and it is built from the room's own members list; with
        // no members list the total is 0.
        if (page == 1 && mChatRoom != null) {
            return PageResult(
                    mChatRoom?.members?.filterNotNull(),
                    mChatRoom?.members?.size ?: 0,
                    0
            )
        }

        return null
    }

    override suspend fun getPageResult(page: Int): PageResult<ChatRoomMember>? {
        return if (page == 1) {
            // A missing room sends id 0L to the service.
            try {
                (OneAPI.service as ChatRoomMembersService)
                        .getChatRoomMembers(page, mChatRoom?.id ?: 0L, perPage = 20)
            } catch (e: NetworkError) {
                // A failed request falls back to the members already held by the room.
                getCachedPageResult(page)
            }
        } else {
            // No request is made for any page after the first.
            null
        }
    }

    override fun onUserClick(user: User) {
        // Taps on students are ignored when the current user type is 3.
        if (user.isStudent && AppSession.getCurrentUserType() == 3) {
            return
        }

        val intent = ProfileActivity.createIntent(user.id)
        ActivityUtil.startActivity(context, intent)
    }

    override fun getNoDataString(): String = getString(R.string.no_members)

    override fun getSectionTitle(): String = getString(R.string.people)

    /**
     * The section opens by default only with fewer than four loaded members: 3 opens it, 4 keeps
     * it closed.
     */
    override fun getShowSectionByDefault(): Boolean = adapter.listSize < 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so the room stored in onSaveInstanceState is the
        // one restored.
        val args = savedInstanceState ?: arguments
        args?.let {
            mChatRoom = args.getParcelable(EXTRA_CHAT_ROOM)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_CHAT_ROOM, mChatRoom)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun createInstance(chatRoom: ChatRoom?): ChatMembersFragment {
            return ChatMembersFragment().applyArguments {
                putParcelable(EXTRA_CHAT_ROOM, chatRoom)
            }
        }
    }
}
