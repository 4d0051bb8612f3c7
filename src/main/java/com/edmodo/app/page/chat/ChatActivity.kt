/*
 * Hosts a ChatFragment for one chat room and publishes which room is currently in the foreground.
 * Callers build the launch intent with createIntent, passing either a full ChatRoom (with an
 * optional pre-filled message and attachment) or only a room id. They can also call start, which
 * first creates the room on the server from user ids. onCreate reads these extras, or the saved
 * state after recreation, into fields before super.onCreate, and createMainContentFragment uses
 * those fields to choose a ChatFragment factory. Bottom-sheet selections are forwarded to that
 * fragment.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * This is the activity to send messages to/from a specific chat room.
 */
class ChatActivity : BaseSingleFragmentActivity(),
    ListSelectionBottomSheetFragment2.ListSelectionBottomSheetFragmentListener {

    /**
     * Identifier of the chat room.
     */
    private var mRoomId = 0L

    private var mChatRoom: ChatRoom? = null
    private var mMessageToBeSent: String? = null
    private var mLibraryAttachment: Attachable? = null

    override fun onResume() {
        super.onResume()
        // The id is set on resume and cleared on pause, so staticChatRoomId is ROOM_ID_NONE
        // whenever this activity is not resumed.
        staticChatRoomId = mRoomId
    }

    override fun onPause() {
        staticChatRoomId = ROOM_ID_NONE
        super.onPause()
    }

    override fun createMainContentFragment(): Fragment {
        // A full ChatRoom from the first createIntent is handed to the fragment directly. With
        // createIntent(roomId), mChatRoom stays null and only the id is passed.
        return if (mChatRoom == null) {
            ChatFragment.newInstance(mRoomId, mMessageToBeSent, mLibraryAttachment)
        } else {
            ChatFragment.newInstance(mChatRoom, mMessageToBeSent, mLibraryAttachment)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? ChatFragment)?.onAddItemClick(option)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state replaces the intent extras on recreation; both are read with the same ARG
        // keys.
        val bundle = if (savedInstanceState == null) {
            intent?.extras
        } else {
            savedInstanceState
        }

        // Missing keys read as 0L for the id and null for the rest. For example, createIntent(42)
        // yields mRoomId 42 and mChatRoom null.
        bundle?.run {
            mRoomId = getLong(ARG_ROOM_ID)
            mChatRoom = getParcelable(ARG_ROOM)
            mMessageToBeSent = getString(ARG_MESSAGE)
            mLibraryAttachment = getParcelable(ARG_ATTACHMENT)
        }
        // The fields are set before super.onCreate, so they are already in place if the base class
        // builds the content fragment during that call.
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(ARG_ROOM_ID, mRoomId)
        outState.putParcelable(ARG_ROOM, mChatRoom)
        outState.putString(ARG_MESSAGE, mMessageToBeSent)
        // The attachment key is written only when an attachment exists.
        mLibraryAttachment?.let {
            outState.putParcelable(ARG_ATTACHMENT, it)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val ARG_ROOM = "chat_room"
        private const val ARG_ROOM_ID = "chat_room_id"
        private const val ARG_MESSAGE = "chat_message_to_be_sent"
        private const val ARG_ATTACHMENT = "attachment"

        /**
         * -1 marks that no chat room is open.
         */
        const val ROOM_ID_NONE = -1L
        /** The chat room id of the opened [ChatActivity], [ROOM_ID_NONE] otherwise. */
        var staticChatRoomId = ROOM_ID_NONE
            private set

        /**
         * Creates an intent to start the chat activity.
         *
         * @param chatRoom the chat room to chat in
         * @param messageToBeSent message to be sent
         * @param attachment attachment to be sent
         *
         * @return The created Intent
         */
        fun createIntent(
            chatRoom: ChatRoom?,
            messageToBeSent: String? = null,
            attachment: Attachable? = null
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), ChatActivity::class.java)
            // The room id is copied from the ChatRoom, so both keys are present. A null chatRoom
            // sets neither key, and onCreate then reads mRoomId as 0.
            chatRoom?.run {
                intent.putExtra(ARG_ROOM, this)
                intent.putExtra(ARG_ROOM_ID, id)
            }
            intent.putExtra(ARG_MESSAGE, messageToBeSent)
            intent.putExtra(ARG_ATTACHMENT, attachment)
            return intent
        }

        /**
         * Creates an intent to start chat activity.
         *
         * @param roomId Identifier of the chat room to chat in
         *
         * @return The created Intent
         */
        fun createIntent(roomId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), ChatActivity::class.java)
            intent.putExtra(ARG_ROOM_ID, roomId)
            return intent
        }

        /**
         * Starts the chat with some users.
         *
         * @param activity The [FragmentActivity] that launches the ChatActivity.
         *
         * @param userIds Identifiers of the users that are chatting with.
         *
         * @param messageToBeSent Pre-filled message to be sent.
         *
         */
        fun start(
            activity: FragmentActivity,
            userIds: List<Long>,
            messageToBeSent: String?
        ) {
            // withIO runs the room creation off the UI coroutine started by launchUI. The activity
            // is then started with the returned room.
            activity.launchUI {

                try {
                    // Get the chat room
                    val chatRoom = withIO {
                        (OneAPI.getService() as ChatRoomsService).createChatRoom(userIds)
                    }
                    // Start the chat activity
                    val intent = createIntent(chatRoom, messageToBeSent)
                    activity.startActivity(intent)
                } catch (networkError: NetworkError) {
                    // Only a NetworkError is caught here; it shows a toast, and no chat activity
                    // is started.
                    ToastUtil.showLong(R.string.could_not_create_chat_room)
                }
            }
        }
    }

}
