/*
 * Shows a chat room preview that can send a first message even when no room exists yet.
 * setChatRoom loads messages for a given room, and the guarded overrides skip server requests
 * while the room id is not positive. Sending goes through prepMessageForSending: with no room, the
 * host activity's recipient ids are used to create one, then the message is posted, the full chat
 * screen opens and this fragment finishes. A creation argument decides whether the input bar
 * shows.
 */
package com.edmodo.app.page.chat.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.PlumberWebSocketClient
import com.edmodo.app.model.network.service.oneapi.createChatMessage
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.chat.ChatFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ChatPreviewFragment : ChatFragment() {
    interface ChatPreviewFragmentListener {
        fun getRecipientIds(): List<Long>?
    }

    /**
     * Set only when the host context implements the listener, and it supplies the recipients used
     * to create a room.
     */
    private var mListener: ChatPreviewFragmentListener? = null
    /**
     * Stays true only when the fragment has no arguments; with arguments present, a missing flag
     * reads as false.
     */
    private var canSendMessage = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChatPreviewFragmentListener) {
            mListener = context
        } else {
            // A wrong host is logged rather than thrown, so the fragment still runs, but a later
            // room creation returns without doing anything.
            ExceptionLogUtil.log(IllegalStateException("$context must implement ChatPreviewFragmentListener."))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(false)
        if (canSendMessage) {
            toggleSendMessageViewVisibility(View.VISIBLE)
        } else {
            toggleSendMessageViewVisibility(View.GONE)
        }
    }

    /**
     * Switching rooms resets the member id and clears the adapter before loading, so the old
     * room's messages never mix with the new room's. A null room gives id -1, which the guarded
     * overrides treat as no room.
     */
    fun setChatRoom(chatRoom: ChatRoom?) {
        mChatRoom = chatRoom
        mRoomId = mChatRoom?.id ?: -1
        mChatRoomMemberId = -1
        mChatAdapter.clear()
        loadMessages()
    }

    override fun requestRoomInfo() {
        // Room ids of zero or below mean no room exists yet, so there is nothing to ask the server
        // for.
        if (mRoomId > 0) {
            super.requestRoomInfo()
        }
    }

    override fun requestInitialMessages() {
        if (mRoomId > 0) {
            super.requestInitialMessages()
        }
    }

    override fun prepMessageForSending(unsentMessage: ChatMessage?, isRetry: Boolean) {
        // For example, after setChatRoom(null) the id is -1, so the message takes the create-room
        // path.
        if (mRoomId > 0) {
            super.prepMessageForSending(unsentMessage, isRetry)
        } else {
            createRoomAndSendMessage(unsentMessage)
        }
    }

    override fun sendMessage(unsentMessage: ChatMessage?) {
        // Without a room yet, createRoomAndSendMessage sends the message once the room exists.
        if (mRoomId <= 0) return
        DeviceUtil.hideVirtualKeyboard(activity)
        launchUI {
            try {
                // The request runs on the IO dispatcher, and the coroutine comes back to the UI
                // side for the navigation below.
                withIO { OneAPI.service.createChatMessage(unsentMessage) }

                // On success the preview hands off to the full chat screen, subscribes to live
                // updates for the room, and then closes itself.
                ActivityUtil.startActivity(context, ChatActivity.createIntent(mChatRoom))
                if (null != mChatRoom) {
                    PlumberWebSocketClient.subscribeChatRoomIfNotExit(mChatRoom!!.id)
                }
                FragmentExtension.finish(this@ChatPreviewFragment)
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Unable to create message" }
                // On failure the message stays in the list, and the adapter marks it with state
                // 302.
                mChatAdapter.setMessageState(unsentMessage, 302)
            }
        }
    }

    private fun createRoomAndSendMessage(unsentMessage: ChatMessage?) {
        // Without a listener or recipient ids, nothing is sent and no error is shown.
        val recipientIds = mListener?.getRecipientIds() ?: return
        launchUI {
            try {
                val chatRoom = withIO { OneAPI.service.createChatRoom(recipientIds) }

                mChatRoom = chatRoom
                mRoomId = mChatRoom?.id ?: -1L
                // The new room's id is copied onto the message so that the message is created in
                // that room.
                unsentMessage?.chatRoomId = mRoomId
                sendMessage(unsentMessage)

            } catch (e: NetworkError) {
                // A 403 is split by its message text into being blocked or having blocked the
                // user. Any other error gets the generic room-creation toast.
                if (e.statusCode == 403) {
                    if (e.message?.contains("You have been blocked") == true) {
                        ToastUtil.showShort(R.string.chat_be_blocked)
                    } else if (e.message?.contains("You have blocked the user") == true) {
                        ToastUtil.showShort(R.string.chat_block)
                    } else {
                        ToastUtil.showLong(R.string.could_not_create_chat_room)
                    }
                } else {
                    ToastUtil.showLong(R.string.could_not_create_chat_room)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            canSendMessage = it.getBoolean(KEY_CAN_SEND_MESSAGE)
        }
    }

    override fun onMessageClicked(chatMessage: ChatMessage?) {
        // do nothing
    }

    companion object {
        val TAG = "ChatPreviewFragment"
        private const val KEY_CAN_SEND_MESSAGE = "can_send_message"
        @JvmStatic
        fun newInstance(chatRoom: com.edmodo.app.model.datastructure.chat.ChatRoom?, canSendMessage: Boolean) = ChatPreviewFragment().applyArguments {
            // The room is stored under the key chat_room, and this class never reads it back.
            putParcelable("chat_room", chatRoom)
            putBoolean(KEY_CAN_SEND_MESSAGE, canSendMessage)
        }
    }
}
