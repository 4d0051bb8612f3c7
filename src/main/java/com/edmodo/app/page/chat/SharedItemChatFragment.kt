/*
 * Lets the user send a shared attachment to chosen recipients as a chat message. In onCreate the
 * attachment is wrapped in an unsent ChatMessage, and both are kept across recreation through the
 * saved state. When the user posts, messages of types 1 and 2 first upload their LocalFile through
 * the attachment manager, whose onS3UploadSuccess callback continues the send. Types 3 and 6 are
 * sent at once. Each send either reuses mExistingChatRoom or creates a room for the recipients
 * first, and the fragment finishes after any send attempt or failure.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ChatMessagesService
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService
import com.edmodo.app.model.network.service.oneapi.createChatMessage
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.Date

/**
 * Fragment that shows a chat screen for a shared item. The shared item is not a [ChatMessage],
 * but one is created from it so that it can be sent.
 */
class SharedItemChatFragment : ComposeChatRoomFragment(),
        ComposeResponseView.ComposeResponseViewListener,
        AttachmentManager.AttachmentManagerListener,
        SketchTrackingUtil.SketchInitiator {

    /**
     * The attachment is stored under the "attachment" key, which onCreate reads back from the
     * arguments on first creation.
     */
    companion object {
        @JvmStatic

        fun newInstance(attachment: Attachable?) = SharedItemChatFragment().applyArguments {
            putParcelable("attachment", attachment)
        }
    }

    /**
     * Cleared by onAttachmentRemoved; the upload branch of onPostInputButtonClick acts only when
     * this holds a LocalFile.
     */
    private var mAttachment: Attachable? = null
    private var mAttachmentManager: EdmodoAttachmentManager? = null
    /**
     * Saved under "chat_message" so a recreated fragment restores this object instead of building
     * a new one from the attachment.
     */
    private var mUnsentChatMessage: ChatMessage? = null

    override fun getLayoutId() = R.layout.shared_item_chat_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the shared attachment in the compose view and blocks adding any more attachments.
        view.findViewById<ComposeResponseView>(R.id.composeResponseView).apply {
            setListener(this@SharedItemChatFragment)
            setAttachment(mAttachment)
            setAttachmentsAllowed(false)
        }

    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {

    }

    override fun onAttachmentButtonClick() {

    }

    override fun onAttachmentGifButtonClick() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager gets the result first; super receives it only when the manager is null or
        // does not return true.
        if (mAttachmentManager?.onActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPostInputButtonClick(input: String) {
        // Ensure that we have selected a recipient, otherwise show a message.
        if (selectedRecipients.isEmpty()) {
            ToastUtil.showShort(R.string.no_recipients_message)
            return
        }

        // A null message, for example when createUnsentChatMessage rejected the attachment, has a
        // null type and falls to the else branch, which only logs.
        val type = mUnsentChatMessage?.type
        when (type) {
            // Types whose attachment has to be uploaded first
            2,
            1 ->
                (mAttachment as? LocalFile)?.let {
                    FragmentExtension.showWaitIndicator(this@SharedItemChatFragment, false)
                    // Upload the local file before sending the message
                    mAttachmentManager?.uploadLocalFile(mAttachment as? LocalFile)
                }

            // Types that can be sent right away
            6,
            3 -> {
                // run returns the Unit from sendMessage, which is non-null, so
                // createRoomAndSendMessage runs only when mExistingChatRoom is null.
                mExistingChatRoom?.run {
                    // Just send a new message within that chat room
                    mUnsentChatMessage?.chatRoomId = id
                    sendMessage()
                } ?: createRoomAndSendMessage()
            }

            else -> ExceptionLogUtil.log(IllegalAccessException("Invalid chat message " +
                    "type: $type"))
        }
    }

    override fun onAttachmentRemoved(attachment: Attachable) {
        mAttachment = null
    }

    /**
     * Reached after the upload that onPostInputButtonClick started, and uses the same
     * room-or-create choice as the types that send at once.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        // We know that it's ready to create a chat room now.
        // Create chat room before creating message

        mExistingChatRoom?.run {
            // Just send a new message within that chat room
            mUnsentChatMessage?.chatRoomId = id
            sendMessage()
        } ?: createRoomAndSendMessage()
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        FragmentExtension.hideWaitIndicator(this@SharedItemChatFragment)
        ToastUtil.showShort(R.string.error_uploading_file)
        LogUtil.e { "Failed to upload local file to S3" }
        // A failed upload ends the screen instead of letting the user retry.
        FragmentExtension.finish(this@SharedItemChatFragment)
    }

    override fun onLocalFileCreated(localFile: LocalFile) {

    }

    override fun shouldShowSendMessageView() = false

    /**
     * Create a [ChatMessage] object from the attached [Attachable] object so that we can
     * show the message view.
     * Only a [ChatMessageAttachment] can be turned into a message; anything else is logged.
     */
    private fun createUnsentChatMessage(): ChatMessage? {
        // Copied to a local val so the is-check can smart-cast it, which a mutable property does
        // not allow.
        val attachment = mAttachment
        return if (attachment is ChatMessageAttachment) {
            // Built with the current time and the session user. The chat room id is filled in
            // later through setChatRoomId, before sending.
            ChatMessage(0L, 0L, attachment, Date(), Session.compactUser)
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid shared item type: " +
                    (attachment?.javaClass?.simpleName ?: "Unknown")))
            null
        }
    }

    /**
     * Creates a chat room amongst the selected recipients and send the message.
     * This method will set the chat room id into the existing chat message.
     */
    private fun createRoomAndSendMessage() {
        launchUI {
            try {
                FragmentExtension.showWaitIndicator(this@SharedItemChatFragment,
                        false)

                // Create the chat room first
                val chatRoom = withIO {
                    // The call runs on the IO dispatcher, and the coroutine resumes on the UI side
                    // once the room exists.
                    OneAPI.getService<ChatRoomsService>().createChatRoom(getRecipientIds())
                }

                // If the service returns a null room, the message is sent with room id 0.
                mUnsentChatMessage?.chatRoomId = chatRoom?.id ?: 0L

                // sendMessage starts its own coroutine and finishes the fragment itself, so
                // nothing follows this call.
                sendMessage()

            } catch (error: NetworkError) {
                FragmentExtension.hideWaitIndicator(this@SharedItemChatFragment)
                ToastUtil.showShort(R.string.could_not_create_chat_room)
                FragmentExtension.finish(this@SharedItemChatFragment)
            }
        }
    }

    private fun sendMessage() {
        launchUI {
            try {
                FragmentExtension.showWaitIndicator(this@SharedItemChatFragment, false)

                // Then create the chat message
                withIO {
                    OneAPI.getService<ChatMessagesService>().createChatMessage(mUnsentChatMessage)
                }

                ToastUtil.showShort(R.string.message_sent)
            } catch (ex: NetworkError) {
                ToastUtil.showShort(R.string.error_create_message)
            } finally {
                FragmentExtension.hideWaitIndicator(this@SharedItemChatFragment)
                FragmentExtension.finish(this@SharedItemChatFragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? BaseActivity<*>)?.let {
            // The manager is built only when the host is a BaseActivity, so mAttachmentManager can
            // stay null. It restores its own state before the fields below are read.
            mAttachmentManager = ClassroomAttachmentManager(it, this,
                    AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this).apply {
                onRestoreInstanceState(savedInstanceState)
            }
        }

        (savedInstanceState ?: arguments)?.let {
            mAttachment = it.getParcelable("attachment")
            mUnsentChatMessage = it.getParcelable("chat_message") ?: createUnsentChatMessage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the manager's state and this fragment's keys under the same keys that onCreate
        // reads back.
        mAttachmentManager?.onSaveInstanceState(outState)
        outState.putParcelable("attachment", mAttachment)
        outState.putParcelable("chat_message", mUnsentChatMessage)

        super.onSaveInstanceState(outState)
    }

    override val postType: String? get() = "chat_message"
}
