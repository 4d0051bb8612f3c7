/*
 * Shows one chat room's messages and composer, sends text, library-item and uploaded-file
 * messages, and keeps the list in step with the server. The room comes from the arguments or saved
 * state, or is fetched by id, and onChatRoomAvailable then sets up the composer for read-only,
 * archived or blocked rooms. Outgoing messages go through prepAndSendMessage: the adapter first
 * shows the unsent message, then sendMessage posts it and swaps in the server copy or marks the
 * row as failed. Local files wait in mMessagesPendingUpload, keyed by file id, until the base
 * class reports the S3 upload result. Adapter contents, states, selections and pending uploads are
 * written to the Bundle on save, restored in onCreate and handed back to the adapter by the next
 * loadMessages.
 */
package com.edmodo.app.page.chat

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LongSparseArray
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ChatMessagesService
import com.edmodo.app.model.network.service.oneapi.ChatRoomMembersService
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService
import com.edmodo.app.model.network.service.oneapi.createChatMessage
import com.edmodo.app.page.attachment.BaseAttachmentsUploadFragment
import com.edmodo.app.page.chat.view.ChatAdapter
import com.edmodo.app.page.chat.view.ChatMessageBaseViewHolder
import com.edmodo.app.page.chat.view.ChatSnackbar
import com.edmodo.app.page.chat.view.SendMessageView
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.PlumberServiceUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Listens both to the message rows (clicks, retries, selection) and to the composer (send,
 * attachment button), so every user action on the screen arrives here. It is open so that
 * prepMessageForSending, sendMessage, requestRoomInfo and requestInitialMessages can be
 * overridden.
 */
open class ChatFragment : BaseAttachmentsUploadFragment(),
    ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener,
    SendMessageView.SendMessageViewListener {

    companion object {
        /**
         * Builds a fragment for a room known only by id. With no "chat_room" in the arguments,
         * onViewCreated fetches the room through requestRoomInfo. JvmOverloads gives Java callers
         * forms without the optional text and attachment.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(roomId: Long, messageToBeSent: String? = null, attachment: Attachable? = null): ChatFragment =
            ChatFragment().applyArguments {
                putLong("chat_room_id", roomId)
                // Put into the composer only on first creation, never after a restore.
                putString("chat_message_to_be_sent", messageToBeSent)
                // onCreate sends this attachment at once through sendLibraryItemMessage.
                putParcelable("attachment", attachment)
            } as ChatFragment

        /**
         * Builds a fragment from a full room object. onCreate takes the room id from room.id
         * because no "chat_room_id" is stored here, or -1 when the room is null.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(room: ChatRoom?, messageToBeSent: String? = null, attachment: Attachable? = null): ChatFragment =
            ChatFragment().applyArguments {
                putParcelable("chat_room", room)
                putString("chat_message_to_be_sent", messageToBeSent)
                putParcelable("attachment", attachment)
            } as ChatFragment

        private const val MAX_RECONNECT_TRIES = 3

        /**
         * onAddItemClick maps these ids back to handlers, so the values must stay distinct;
         * display order is set separately in onAttachmentButtonClick.
         */
        private const val SHEET_ID_PICTURE_FROM_CAMERA_ROLL = 0
        private const val SHEET_ID_TAKE_PHOTO = 1
        private const val SHEET_ID_FILE_FROM_LIBRARY = 2
        private const val SHEET_ID_FILE_FROM_DEVICE = 3
        private const val SHEET_ID_DRAW_SKETCH = 4

        private const val ENDLESS_SCROLL_VISIBLE_THRESHOLD = 5

        /**
         * Wait applied to type 1 messages, both sent and received, before they are placed in the
         * list.
         */
        private const val IMAGE_MESSAGE_DELAY_MILLIS = 2000L

        /**
         * The key array and the value array are written and read as a pair; if their lengths
         * differ on restore, the states come back empty.
         */
        private const val KEY_MESSAGE_STATES_KEY = "state_list_message_ids"
        private const val KEY_MESSAGE_STATES_VALUE = "message_states"

        /**
         * Saved as a string list of file ids plus a parcel list of messages in the same order, so
         * toMap can zip them back together.
         */
        private const val KEY_PENDING_UPLOAD_KEY = "pending_upload_ids"
        private const val KEY_PENDING_UPLOAD_VALUE = "pending_chat_messages"

        /**
         * Only the keys of the show-date array are saved; every restored key is put back with the
         * value true.
         */
        private const val KEY_SHOW_DATE_ARRAY = "show_date_array"

        private const val KEY_LAYOUT_MAP_KEY = "layout_map_message_ids"
        private const val KEY_LAYOUT_MAP_VALUE = "layout_map_values"

        /**
         * Walks the array by index, so keys come out in LongSparseArray's ascending key order with
         * values aligned. Example: {9→2, 5→1} gives ([5, 9], [1, 2]).
         */
        private fun <T> toPair(sparseArray: LongSparseArray<T>): Pair<LongArray, List<T>> {
            val keyList = ArrayList<Long>()
            val valueList = ArrayList<T>()
            val size = sparseArray.size()
            for (i in 0 until size) {
                keyList.add(sparseArray.keyAt(i))
                valueList.add(sparseArray.valueAt(i))
            }
            return keyList.toLongArray() to valueList
        }

        /**
         * Inverse of toPair. If the two halves differ in length, nothing is copied and an empty
         * array is returned rather than a partial one. Example: ([5, 9], [1]) gives an empty
         * array.
         */
        private fun<T> toLongSparseArray(pair: Pair<LongArray, List<T>>): LongSparseArray<T> {
            val keys = pair.first
            val values = pair.second
            val sparseArray: LongSparseArray<T> = LongSparseArray()
            if (keys.size == values.size) {
                for (i in keys.indices) {
                    sparseArray.put(keys[i], values[i])
                }
            }
            return sparseArray
        }

        /**
         * Keys and values come out in the map's iteration order; for the LinkedHashMap used here
         * that is insertion order, which toMap restores.
         */
        private fun <K, V> toPair(map: Map<K, V>): Pair<List<K>, List<V>> {
            val keyList = ArrayList<K>()
            val valueList = ArrayList<V>()
            for ((key, value) in map) {
                keyList.add(key)
                valueList.add(value)
            }
            return keyList to valueList
        }

        /**
         * Rebuilds an insertion-ordered map by zipping the lists; mismatched lengths give an empty
         * map.
         */
        private fun <K, V> toMap(pair: Pair<List<K>, List<V>>): Map<K, V> {
            val keys = pair.first
            val values = pair.second
            val map = LinkedHashMap<K, V>()
            if (keys.size == values.size) {
                for (i in keys.indices) {
                    map[keys[i]] = values[i]
                }
            }
            return map
        }

    }

    /**
     * Created on first use and tied to the fragment instance, so the current user id is read once
     * and the adapter outlives view recreation.
     */
    internal val mChatAdapter by lazy {
        ChatAdapter(AppSession.getCurrentUserId(), this)
    }

    protected var mChatRoom: ChatRoom? = null
    /**
     * -1 until onCreate reads it from the arguments or saved state.
     */
    internal var mRoomId: Long = -1
    /**
     * Paging cursor for getChatMessages: 0 for the first page, and the id of the last listed
     * message when older pages are requested.
     */
    internal var mMaxId: Long = 0
    /**
     * -1 means the current user's member id is still unknown; updateSeenStatus fetches the members
     * while it stays -1.
     */
    protected var mChatRoomMemberId: Long = -1
    /**
     * Non-null while the selection action mode is shown; onDestroyActionMode sets it back to null.
     */
    internal var mActionMode: ActionMode? = null
    /**
     * Held only so onSaveInstanceState can write the attachment back into the Bundle.
     */
    private var mLibraryAttachment: Attachable? = null

    private var mConnectingSnackBar: ChatSnackbar? = null

    // Set when state was restored in onCreate and still has to be handed to the adapter
    private var mSavedStateAvailable = false

    /**
     * Holding areas filled in onCreate from saved state; loadMessages passes them to the adapter
     * once and then clears them.
     */
    private var mChatMessages: MutableList<ChatMessage> = ArrayList()
    private var mLayoutMap: LongSparseArray<Int> = LongSparseArray()
    private var mMessageStates: LongSparseArray<Int> = LongSparseArray()
    private var mSelectedMessages: MutableList<ChatMessage> = ArrayList()

    /**
     * Messages waiting for their S3 upload to finish, keyed by the id of the local file.
     */
    private var mMessagesPendingUpload: MutableMap<String, ChatMessage> = LinkedHashMap()

    /**
     * Restored show-date keys, each with the value true, waiting to be passed to the adapter.
     */
    private val mShowDateSparseArray = LongSparseArray<Boolean>()

    override fun getLayoutId() = com.edmodo.androidlibrary.R.layout.chat_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        // The layout manager set just above is reversed, so adapter position 0 is drawn at the
        // bottom; the paging listener added here asks for older pages as the user scrolls.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(
            PagedScrollListener())
        // A change duration of 0 redraws a row at once when its state changes, with no cross-fade.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator?.changeDuration = 0
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mChatAdapter

        // Setup send message view
        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.setListener(this)

        // Setup connecting snack
        val snackBarCoordinatorLayout =
            requireView().findViewById<CoordinatorLayout>(R.id.snackBarCoordinatorLayout)
        // Created once per view with indefinite length; it is only built here, not shown.
        mConnectingSnackBar = ChatSnackbar.make(
            snackBarCoordinatorLayout,
            R.string.connecting,
            Snackbar.LENGTH_INDEFINITE,
            R.color.chat_snackbar_orange
        )

        // Use the chat room that was passed in or restored, otherwise request it
        val chatRoom = mChatRoom
        // A room from the arguments or saved state sets up the UI at once; otherwise
        // requestRoomInfo loads it by mRoomId and calls onChatRoomAvailable when it arrives.
        if (chatRoom == null) {
            requestRoomInfo()
        } else {
            onChatRoomAvailable(chatRoom)
        }

        // Skipped on restore so the prefilled text does not overwrite what the user has typed
        // since.
        if (savedInstanceState == null && arguments?.containsKey("chat_message_to_be_sent") == true) {
            requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.setCommentText(arguments?.getString("chat_message_to_be_sent"))
        }
    }

    /**
     * Request code 2000 matches the one used to open ChatInfoPanelActivity from the menu. Result
     * 1601 carries an updated room that reconfigures the screen; result 1602 is passed on as the
     * host's result and the screen closes. Other requests go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Code.UPDATE_CHAT_ROOM) {
            if (resultCode == Code.ITEM_UPDATED) {
                val chatRoom: ChatRoom? = data?.getParcelableExtra("chat_room")
                onChatRoomAvailable(chatRoom)
            } else if (resultCode == Code.ITEM_DELETED) {
                setResult(Code.ITEM_DELETED, data)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.chat_fragment_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnuChatInfo) {
            // Opened for a result so onActivityResult can react to room changes made in the info
            // panel.
            ActivityUtil.startActivityForResult(
                this,
                ChatInfoPanelActivity.createIntent(mChatRoom),
                Code.UPDATE_CHAT_ROOM
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String? {
        return mChatRoom?.title
    }

    /**
     * Runs on every resume, so returning to the screen either loads the first page or checks for
     * new messages.
     */
    override fun onResume() {
        super.onResume()
        loadMessages()
    }

    override fun onStop() {
        // Hides the keyboard before the fragment stops.
        DeviceUtil.hideVirtualKeyboard(activity)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with EventBusUtil.register at the end of onCreate, so events are delivered for the
        // fragment's whole lifetime.
        EventBusUtil.unregister(this)
    }

    /**
     * Push messages for other rooms are ignored. For this room, the converted message is added
     * when the list is empty or isMessageNewerThanPrevious reports it newer than the adapter's
     * first (newest) item; otherwise it is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNewChatMessage(event: SubscribeEvent.NewChatMessage?) {
        event?.message?.let { plumberMessage ->
            plumberMessage.chatRoomId?.let { id ->
                if (id == mRoomId) {
                    val chatMessage = PlumberServiceUtil.convertToChatMessage(plumberMessage)
                    val newestMessage = mChatAdapter.list.firstOrNull()
                    if (chatMessage == null || (newestMessage != null && !PlumberServiceUtil.isMessageNewerThanPrevious(
                            chatMessage, newestMessage))) {
                        return
                    }

                    processIncomingMessageWithDelayIfNecessary(chatMessage)
                }
            }
        }
    }

    override fun onMessageClicked(chatMessage: ChatMessage?) {
        // Types 0, 4 and 5 have nothing to open, types 1, 2, 3, 6, 7 and 8 open their attachment,
        // and any other type is logged rather than thrown.
        when (chatMessage?.type) {
            // Nothing to open for these message types
            0, 4, 5 -> Unit
            1, 2, 3, 6, 7, 8 ->
                AttachmentsUtil.showAttachment(context, chatMessage?.attachment, 6)
            else ->
                ExceptionLogUtil.log(IllegalArgumentException("Unexpected ChatMessage type: ${chatMessage?.type}"))
        }
    }

    override fun onRetrySendClicked(chatMessage: ChatMessage?) {
        // isRetry true makes prepMessageForSending update the existing row instead of adding a
        // second one.
        prepAndSendMessage(chatMessage, true)
    }

    override fun onSelectMessage(selectedMessage: ChatMessage?) {
        // A null message becomes an empty list, so the action mode can still start or refresh.
        startActionMode(listOfNotNull(selectedMessage))
    }

    /**
     * When the last selection goes away the mode is finished, and onDestroyActionMode then clears
     * the adapter selection and mActionMode; otherwise startActionMode(null) refreshes the title
     * count.
     */
    override fun onDeselectMessage(message: ChatMessage?) {
        message ?: return
        mChatAdapter.deselectItem(message)
        if (mChatAdapter.selectedMessages.isEmpty() && mActionMode != null) {
            mActionMode?.finish()
        } else {
            startActionMode(null)
        }
    }

    override fun isAnyMessageSelected(): Boolean {
        return mChatAdapter.selectedMessages.isNotEmpty()
    }

    fun showDeleteMessagesDialog() {
        // The list is captured when the dialog opens, and exactly that list is deleted on confirm.
        val selectedMessages = mChatAdapter.selectedMessages
        BaseAlertDialogFactory.showDeleteChatMessagesDialog(activity, selectedMessages.size) { _, _ -> deleteChatMessages(selectedMessages) }
    }

    override fun onAttachmentButtonClick() {
        DeviceUtil.hideVirtualKeyboard(activity)

        // Build option items.
        val listItems: MutableList<BottomSheetOption> = java.util.ArrayList<BottomSheetOption>()
        // Options are identified by id, not position, so leaving out the library option below does
        // not shift the other choices.
        listItems.add(BottomSheetOption(SHEET_ID_TAKE_PHOTO, getString(R.string.option_take_photo)))

        listItems.add(BottomSheetOption(SHEET_ID_PICTURE_FROM_CAMERA_ROLL,
                getString(R.string.picture_from_camera_roll)))

        // User type 3 gets no library option
        if (AppSession.getCurrentUserType() != 3) {
            listItems.add(BottomSheetOption(
                    SHEET_ID_FILE_FROM_LIBRARY,
                    getString(LibraryUserType.libraryOrBackpackRes(R.string.file_from_library))))
        }

        listItems.add(BottomSheetOption(SHEET_ID_FILE_FROM_DEVICE, getString(R.string.file_from_device)))

        // Decides whether the sketch option is shown highlighted.
        val isUnread: Boolean = SketchTrackingUtil.shouldHighlightBottomSheetOption()
        listItems.add(BottomSheetOption(SHEET_ID_DRAW_SKETCH, getString(R.string.draw_a_sketch), isUnread))

        ListSelectionBottomSheetFragment2.newInstance(
                getString(R.string.add_an_attachment), listItems).showOnResume(activity)
    }

    override fun onPostCommentButtonClick(comment: String) {
        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.setCommentText("")

        // Uses the adapter's next unsent id, the room id, the current time and the compact user,
        // then follows the same prepare-and-send path as every other message.
        val unsentMessage = ChatMessage(
            mChatAdapter.nextUnsentMessageId,
            mRoomId,
            comment,
            Date(),
            Session.getCompactUser()
        )

        prepAndSendMessage(unsentMessage, false)
    }

    fun onAddItemClick(option: BottomSheetOption?) {
        when (option?.id) {
            SHEET_ID_TAKE_PHOTO -> onTakePhotoClick()
            SHEET_ID_PICTURE_FROM_CAMERA_ROLL -> onOpenGalleryClick()
            SHEET_ID_FILE_FROM_LIBRARY -> onAddFileFromLibraryClick()
            SHEET_ID_FILE_FROM_DEVICE -> onAddFileFromDeviceClick()
            SHEET_ID_DRAW_SKETCH -> onDrawSketchClick()
            else -> ExceptionLogUtil.log(
                IllegalArgumentException("Unexpected attachment BottomSheetOption id: ${option?.id}"))
        }
    }

    @Suppress("SameParameterValue")
    private fun sendLibraryItemMessage(attachable: Attachable?) {
        // Only ChatMessageAttachment instances can be sent; anything else shows a toast.
        if (attachable !is ChatMessageAttachment) {
            ToastUtil.showLong(com.edmodo.androidlibrary.R.string.invalid_dm_attachment)
            return
        }
        if (attachable is EdmodoLibraryItem) {
            // Types 4, 5 and 7 resend their wrapped item, which passes through the same checks
            // again; types 6 and 8 are refused; every other type is sent as it is.
            when (attachable.typeInt) {
                // Send the wrapped item instead of the library entry
                4, 5, 7 -> {
                    sendLibraryItemMessage(attachable.item)
                    return
                }
                6, 8 -> {
                    ToastUtil.showLong(com.edmodo.androidlibrary.R.string.invalid_dm_attachment)
                    return
                }
            }
        }
        val unsentMessage = ChatMessage(
            mChatAdapter.nextUnsentMessageId,
            mRoomId,
            attachable,
            Date(),
            Session.getCompactUser()
        )
        prepAndSendMessage(unsentMessage, false)
    }

    override fun addLocalFile(uri: Uri) {
        // Turns the Uri into a LocalFile through AttachmentsUtil and then follows the LocalFile
        // path.
        addLocalFile(AttachmentsUtil.createLocalFile(context, uri, true))
    }


    override fun addLocalFile(localFile: LocalFile) {
        localFile ?: return
        val unsentMessage = ChatMessage(
            mChatAdapter.nextUnsentMessageId,
            mRoomId,
            localFile as ChatMessageAttachment?,
            Date(),
            Session.getCompactUser()
        )

        // The file message is shown at once but not sent yet. It is parked under the file id until
        // the upload callbacks find it, and getS3UploadParams starts the upload. A file with a
        // null id is shown but not parked.
        mChatAdapter.add(unsentMessage, 301)
        localFile.id?.let { mMessagesPendingUpload[it] = unsentMessage }
        getS3UploadParams(localFile)
    }

    override fun onLibraryItemsAdded(libraryItems: List<Attachable>) {
        libraryItems?.forEach { sendLibraryItemMessage(it) }
    }

    override fun onGetS3UploadParamsSuccess(localFile: LocalFile, s3UploadParams: S3UploadParams) {
        val filename = s3UploadParams?.filename
        // Stores the server-chosen S3 filename on the parked message's LocalFile, so it travels
        // with the message when it is sent.
        val unsentMessage = mMessagesPendingUpload[localFile?.id  ?: return]
        (unsentMessage?.attachment as? LocalFile)?.s3Filename = filename
    }

    override fun handleS3UploadSuccess(localFile: LocalFile) {
        // The entry is removed before sending, so a second success callback for the same id passes
        // null on.
        val unsentMessage = localFile?.id?.let { mMessagesPendingUpload.remove(it) }
        prepAndSendMessage(unsentMessage, false)
    }

    override fun handleS3UploadFailure(viId: String?) {
        val unsentMessage = mMessagesPendingUpload.remove(viId ?: return)
        unsentMessage ?: return
        // Uses the same state sendMessage sets for a failed send.
        mChatAdapter.setMessageState(unsentMessage, 302)
    }

    protected fun toggleSendMessageViewVisibility(visibility: Int) {
        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.visibility = visibility
    }

    /**
     * Empty adapter with no restored state: load the first page. Empty adapter with restored
     * state, as after rotation: hand the saved lists to the adapter once, reopen the action mode
     * if selections were saved, then clear the holding fields and the flag so a later resume does
     * not apply them again. In both non-first cases it then checks for new messages.
     */
    protected fun loadMessages() {
        val chatMessages = mChatAdapter.list
        if (chatMessages.isEmpty() && !mSavedStateAvailable) {
            requestInitialMessages()
        } else {
            if (chatMessages.isEmpty()) {
                mChatAdapter.setData(mChatMessages, mLayoutMap, mMessageStates, mSelectedMessages, mShowDateSparseArray)
                if (mSelectedMessages.isNotEmpty() && mActionMode == null) {
                    startActionMode(mSelectedMessages)
                }
                mChatMessages.clear()
                mLayoutMap.clear()
                mMessageStates.clear()
                mSelectedMessages.clear()
                mShowDateSparseArray.clear()
                mSavedStateAvailable = false
            }
            checkForNewMessages()
        }
    }

    /**
     * A retry only changes the state of the existing row; a new message is added as a row with the
     * same state.
     */
    protected open fun prepMessageForSending(unsentMessage: ChatMessage?, isRetry: Boolean) {
        if (isRetry) {
            mChatAdapter.setMessageState(unsentMessage, 301)
        } else {
            mChatAdapter.add(unsentMessage, 301)
        }
    }

    protected open fun sendMessage(unsentMessage: ChatMessage?) {
        // The network call runs on IO while the result is handled on the UI coroutine; only
        // NetworkError is caught.
        launchUI {
            try {
                val sentMessage = withIO { OneAPI.getService<ChatMessagesService>().createChatMessage(unsentMessage) }

                // Swaps the server copy in place of the unsent row, delayed for type 1 messages.
                processSentMessageWithDelayIfNecessary(unsentMessage, sentMessage)

                // Sketch tracking runs only when the message carried an unsent attachment, using
                // the server id or 0 when none came back.
                unsentMessage?.unsentAttachment?.let {
                    val postId: Long = sentMessage?.id ?: 0
                    TrackSketch.SketchOnItemPosted().send("chat_message", postId, it)
                }
            } catch (networkError: NetworkError) {
                LogUtil.e(networkError) { "Error sending chat message" }
                // A 403 whose message contains "You have been blocked" removes the row with a
                // toast; every other error marks the row failed so it can be retried.
                if (networkError.statusCode == 403 && networkError.message?.contains("You have been blocked") == true) {
                    ToastUtil.showLong(com.edmodo.androidlibrary.R.string.chat_be_blocked)
                    mChatAdapter.removeMessage(unsentMessage)
                } else {
                    mChatAdapter.setMessageState(unsentMessage, 302)
                }
            }
        }
    }


    /**
     * On failure only a toast is shown; the title and composer stay as they were before any room
     * arrived.
     */
    protected open fun requestRoomInfo() {
        launchUI {
            try {
                val chatRoom = withIO { OneAPI.getService<ChatRoomsService>().getChatRoom(mRoomId) }
                onChatRoomAvailable(chatRoom)
            } catch (networkError: NetworkError) {
                ToastUtil.showLong(com.edmodo.androidlibrary.R.string.failed_to_load_chat_room_info)
            }
        }
    }

    protected open fun requestInitialMessages() {
        // A cursor of 0 asks for the first page; the response replaces the adapter's list before the
        // room is marked seen. A message not yet sent (one sent before the page came) stays above it.
        mMaxId = 0
        launchUI {
            try {
                val response = withIO { OneAPI.getService<ChatMessagesService>().getChatMessages(mRoomId, mMaxId) }
                response?.data?.let { page -> mChatAdapter.setList(mChatAdapter.list.filter { it?.isUnsentMessage == true } + page) }
                updateSeenStatus()
            } catch (networkError: NetworkError) {
                ToastUtil.showLong(com.edmodo.androidlibrary.R.string.error_retrieving_chat_history)
            }
        }
    }

    private fun onChatRoomAvailable(chatRoom: ChatRoom?) {
        // A null room is ignored. The cases are checked in order, so read-only beats archived and
        // archived beats blocked. Because block events call this again, each branch sets
        // visibility explicitly.
        if (chatRoom == null) return
        mChatRoom = chatRoom
        setTitle()
        mChatAdapter.setObservedUserIds(chatRoom.observedUserIds)
        when {
            chatRoom.isReadOnly -> {
                requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.readOnlyChatIndicator)?.visibility =View.VISIBLE
            }
            chatRoom.isArchived -> {
                requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.readOnlyOrArchivedTextview)?.setText(R.string.conversation_has_been_archived)
                requireView().findViewById<FrameLayout>(R.id.readOnlyChatIndicator)?.visibility = View.VISIBLE
            }
            // With a blocked member, a group of more than two keeps the composer usable, while two
            // or fewer members disable editing with a tip naming the blocked user, or an empty
            // name. A null member list leaves the composer as it was.
            hasUserBlocked(chatRoom) -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvBlockTips)?.visibility = View.VISIBLE
                chatRoom.members?.let {
                    if (it.size > 2) {
                        showMessageView()
                    } else {
                        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.visibility = View.VISIBLE
                        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.setEditingEnabled(false,getString(R.string.chat_block_tips, mBlockedUserName ?: ""))
                    }
                }
            }
            else -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvBlockTips)?.visibility = View.GONE
                showMessageView()
            }
        }
    }

    /**
     * Enables editing with the usual hint and send label and opens the keyboard.
     */
    private fun showMessageView(){
        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.visibility = View.VISIBLE
        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.setEditingEnabled(true,R.string.type_a_message)
        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.setPostButtonText(R.string.send)
        requireView().findViewById<SendMessageView>(R.id.sendMessageView)?.showKeyboard()
    }

    /**
     * Set by hasUserBlocked to the first blocked member found; otherwise it keeps any earlier
     * value.
     */
    private var mBlockedUserName: String? = null
    /**
     * Stops at the first member whose user id BlockUserHelper reports as blocked.
     */
    private fun hasUserBlocked(chatRoom: ChatRoom?): Boolean {
        chatRoom?.members?.forEach {
            if (BlockUserHelper.isBlocked(it?.user?.id)) {
                mBlockedUserName = it?.user?.name
                return true
            }
        }
        return false
    }

    /**
     * Re-applies the current room so the composer reflects the new block state; nothing happens
     * while no room is known yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(notifyEvent: SubscribeEvent.BlockUser?) {
        onChatRoomAvailable(mChatRoom)
    }

    private fun startActionMode(selectedMessages: List<ChatMessage>?) {
        // The adapter selection is updated first, so onPrepareActionMode reads the new count. An
        // open mode is only invalidated; a new one starts only while the fragment is added and the
        // activity is not finishing.
        mChatAdapter.setSelectedMessages(selectedMessages)
        if (mActionMode != null) {
            mActionMode?.invalidate()
        } else {
            val activity: Activity? = activity
            if (isAdded && activity != null && !activity.isFinishing) {
                mActionMode = activity.startActionMode(object : ActionMode.Callback {
                    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                        activity.menuInflater.inflate(R.menu.chat_message_selection_menu, menu)
                        return true
                    }

                    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                        // Title is the selected count, for example 3 selected gives "3".
                        mode.title = mChatAdapter.selectedMessages.size.toString()
                        return true
                    }

                    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                        return when (item.itemId) {
                            R.id.mnuCopy -> {
                                copyMessageContentToClipboard()
                                true
                            }
                            R.id.mnuDelete -> {
                                showDeleteMessagesDialog()
                                true
                            }
                            else -> false
                        }
                    }

                    // Runs however the mode ends (back, done button or finish), so the next
                    // selection opens a fresh mode.
                    override fun onDestroyActionMode(mode: ActionMode) {
                        mChatAdapter.deselectAll()
                        mActionMode = null
                    }
                })
            }
        }
    }

    internal fun isObservedUserId(userId: Long): Boolean {
        // False when no room is known or it has no observed ids.
        return mChatRoom?.observedUserIds?.contains(userId) == true
    }

    private fun prepAndSendMessage(unsentMessage: ChatMessage?, isRetry: Boolean) {
        // Order matters: the row must be in the adapter before sending, because success replaces
        // that row and failure changes its state.
        prepMessageForSending(unsentMessage, isRetry)
        sendMessage(unsentMessage)
    }

    /**
     * Always allows more data, so each trigger calls requestMoreMessages; the page number is
     * unused because paging goes by message id.
     */
    private inner class PagedScrollListener : EndlessScrollListener(ENDLESS_SCROLL_VISIBLE_THRESHOLD) {

        override fun onLoadingMoreData(nextPage: Int) {
            requestMoreMessages()
        }

        override fun getItemCount() = mChatAdapter.listSize

        override fun canLoadMoreData() = true
    }

    private fun requestMoreMessages() {
        // Return if the list is empty
        val chatList = mChatAdapter.list
        // With an empty list there is no cursor message, so no request is made.
        if (chatList.isEmpty()) return

        // Get more messages
        mMaxId = chatList.last()?.id ?: return
        launchUI {
            try {
                val response = withIO { OneAPI.getService<ChatMessagesService>().getChatMessages(mRoomId, mMaxId) }
                // The cursor message itself is filtered out. Example: for cursor 500, a reply of
                // 500, 480 and 470 adds only 480 and 470.
                response?.data?.filter { it?.id != mMaxId }?.let { mChatAdapter.add(it.toMutableList()) }
                updateSeenStatus()
            } catch (networkError: NetworkError) {
                ToastUtil.showLong(com.edmodo.androidlibrary.R.string.error_retrieving_chat_history)
            }
        }
    }

    private fun checkForNewMessages() {
        launchUI {
            try {
                // No cursor, so this fetches the latest page; the adapter merges it through
                // updateFromServerMessages after nulls are dropped.
                val response = withIO { OneAPI.getService<ChatMessagesService>().getChatMessages(mRoomId) }
                mChatAdapter.updateFromServerMessages(response?.data?.filterNotNull() ?: emptyList())
                updateSeenStatus()
            } catch (networkError: NetworkError) {
                ToastUtil.showLong(com.edmodo.androidlibrary.R.string.unable_to_check_for_new_messages)
            }
        }
    }

    private fun updateSeenStatus() {
        // Look up the current user's member id first, otherwise mark the room as seen.
        if (mChatRoomMemberId == -1.toLong()) {
            getChatRoomMembers()
        } else {
            launchIO {
                (OneAPI.getService<ChatRoomMembersService>()).updateChatRoomMemberSeen(mChatRoomMemberId)
            }
        }

        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(mRoomId.toInt())
    }

    private fun getChatRoomMembers() {
        launchUI {
            val response = withIO { OneAPI.getService<ChatRoomMembersService>().getChatRoomMembers(mRoomId) }
            // Stores the members on the room, takes the current user's member id from them, then
            // calls updateSeenStatus again to send the seen update.
            mChatRoom?.members = response?.data

            // Find the id of the chat room member of the current user.
            response?.data?.forEach { member ->
                if (member?.user?.id == AppSession.getCurrentUserId()) {
                    mChatRoomMemberId = member.id
                }
            }

            if (mChatRoomMemberId != -1L) {
                updateSeenStatus()
            }
        }
    }

    /**
     * Type 1 waits 2000 ms; others are posted with 0 delay, so they still run after the current
     * work. After the swap, a server check refreshes the list.
     */
    private fun processSentMessageWithDelayIfNecessary(
        unsentMessage: ChatMessage?,
        sentMessage: ChatMessage?
    ) {
        // Type 1 messages are delayed
        val delay = if (sentMessage?.type == 1)
            IMAGE_MESSAGE_DELAY_MILLIS else
            0.toLong()
        Handler().postDelayed({
            mChatAdapter.replaceItem(unsentMessage, sentMessage, 300)
            checkForNewMessages()
        }, delay)
    }

    /**
     * Same delay rule as for sent messages; the message is added with state 300 and the room is
     * marked seen.
     */
    private fun processIncomingMessageWithDelayIfNecessary(message: ChatMessage) {
        val delay = if (message.type == 1) IMAGE_MESSAGE_DELAY_MILLIS else 0
        Handler().postDelayed({
            mChatAdapter.add(message, 300)
            updateSeenStatus()
        }, delay.toLong())
    }

    private fun deleteChatMessages(messages: List<ChatMessage>) {
        launchUI {
            try {
                // Deletions run one after another in a single IO block. Rows are removed only
                // after every call returns; if one fails, the error is just logged and all rows
                // stay listed.
                withIO {
                    messages.forEach { OneAPI.getService<ChatMessagesService>().deleteChatMessage(it.id) }
                }
                messages.forEach { mChatAdapter.removeMessage(it) }
                exitMessageSelection()
            } catch (networkError: NetworkError) {
                LogUtil.e(networkError) { "Error deleting chat messages" }
            }
        }
    }

    internal fun copyMessageContentToClipboard() {
        // Joins the non-empty texts with a blank line. Example: "hi", null and "ok" give
        // "hi\n\nok".
        val messageContents =
            mChatAdapter.selectedMessages.map { it.text }.filter { !it.isNullOrEmpty() }.joinToString("\n\n")
        if (messageContents.isNotEmpty()) {
            DeviceUtil.copyToClipboard(messageContents)
            // From Android 13 the system shows its own copy confirmation, so the toast is shown
            // only on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.message_contents_copied)
            }
        }
        // Selection ends even when nothing was copied.
        exitMessageSelection()
    }

    internal fun exitMessageSelection() {
        mChatAdapter.deselectAll()
        // Finishing the mode also runs onDestroyActionMode, which clears the selection and
        // mActionMode.
        mActionMode?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The flag tells loadMessages that the holding fields must be handed to the adapter.
        mSavedStateAvailable = savedInstanceState != null
        // Restore from the saved state, or read the arguments on first creation
        (savedInstanceState ?: arguments)?.let {
            mChatRoom = it.getParcelable("chat_room")
            // An explicit id wins, then the room's id, then -1.
            mRoomId = it.getLong("chat_room_id", mChatRoom?.id ?: -1)
            mChatRoomMemberId = it.getLong("chat_room_member_id", -1)
            CacheHelper.getParcelListCache<ChatMessage>(
                    it,  "chat_messages")?.let { messageCache ->
                mChatMessages.addAll(messageCache)
            }
            CacheHelper.getParcelListCache<ChatMessage>(
                    it,  "selected_messages")?.let { selectedMessageCache ->
                mSelectedMessages.addAll(selectedMessageCache)
            }

            // Restored only when both arrays are present.
            it.getLongArray(KEY_MESSAGE_STATES_KEY)?.let { keys ->
                it.getIntArray(KEY_MESSAGE_STATES_VALUE)?.let { values ->
                    mMessageStates = toLongSparseArray(keys to values.toList())
                }
            }

            // Restores the file-id to message map for uploads still in flight.
            it.getStringArrayList(KEY_PENDING_UPLOAD_KEY)?.let { keys ->
                CacheHelper.getParcelListCache<ChatMessage>(it, KEY_PENDING_UPLOAD_VALUE)?.let { values ->
                    mMessagesPendingUpload.putAll(toMap(keys to values))
                }
            }

            it.getLongArray(KEY_SHOW_DATE_ARRAY)?.let { showDateArray ->
                mShowDateSparseArray.clear()
                showDateArray.forEach { showDate -> mShowDateSparseArray.put(showDate, true) }
            }

            it.getLongArray(KEY_LAYOUT_MAP_KEY)?.let { layoutKeys ->
                it.getIntArray(KEY_LAYOUT_MAP_VALUE)?.let { layoutValues ->
                    mLayoutMap = toLongSparseArray(layoutKeys to layoutValues.toList())
                }
            }

            // Send the library attachment that was handed over
            (it.getParcelable<Attachable>("attachment")?.let { attachment ->
                mLibraryAttachment = attachment
                // An attachment from the arguments is sent at once, and remembered so it is saved
                // again.
                if (savedInstanceState == null) {
                    sendLibraryItemMessage(attachment)
                }
            })
        }
        // Registered here and unregistered in onDestroy.
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys onCreate reads, so recreation follows the restore path.
        outState.putParcelable("chat_room", mChatRoom)
        outState.putLong("chat_room_id", mRoomId)
        outState.putLong("chat_room_member_id", mChatRoomMemberId)
        // Saves the adapter's live data, not the holding fields, which are empty once loadMessages
        // has run.
        CacheHelper.putParcelListCache(outState, this,
                "chat_messages", mChatAdapter.list)
        CacheHelper.putParcelListCache(outState, this,
                "selected_messages", mChatAdapter.selectedMessages)

        val (messageStateKeys, messageStateValues) = toPair(mChatAdapter.messageStates)
        outState.putLongArray(KEY_MESSAGE_STATES_KEY, messageStateKeys)
        outState.putIntArray(KEY_MESSAGE_STATES_VALUE, messageStateValues.toIntArray())

        val pendingMessages = toPair(mMessagesPendingUpload)
        outState.putStringArrayList(KEY_PENDING_UPLOAD_KEY, ArrayList(pendingMessages.first))
        CacheHelper.putParcelListCache(outState, this,
                KEY_PENDING_UPLOAD_VALUE, pendingMessages.second)

        // Only the show-date keys are stored; onCreate sets each one back to true.
        outState.putLongArray(KEY_SHOW_DATE_ARRAY, toPair(mChatAdapter.showDateList).first)

        val (layoutKeys, layoutValues) = toPair(mChatAdapter.layoutMap)
        outState.putLongArray(KEY_LAYOUT_MAP_KEY, layoutKeys)
        outState.putIntArray(KEY_LAYOUT_MAP_VALUE, layoutValues.toIntArray())

        // Written only when an attachment was handed over.
        mLibraryAttachment?.let { attachment ->
            outState.putParcelable("attachment", attachment)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Same post type string that sketch tracking uses in sendMessage.
     */
    override val postType: String? get() = "chat_message"
}
