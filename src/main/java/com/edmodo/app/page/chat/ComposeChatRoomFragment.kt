/*
 * The new-chat screen: a people picker (the recipients list under its token field) with a preview
 * of the conversation the chosen people already share. Every change of the choice looks up that
 * room (the visible rooms whose members are exactly the chosen people and the current user) and
 * shows it in a ChatPreviewFragment, whose input bar sends the first message and creates the room
 * when there is none yet. When a chosen person is blocked by the current user, a
 * ChatMemberBlockedFragment banner takes the preview's place until they are unblocked. Opened in
 * multi-choice mode, as when a library item is shared to chat, the preview is read-only and the
 * Done action opens the chat, which then sends the attachment.
 */
package com.edmodo.app.page.chat

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment
import com.edmodo.app.page.stream.recipients.BaseRecipientsListFragment
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job

open class ComposeChatRoomFragment : BaseRecipientsListFragment(), ChatMemberBlockedFragment.UnblockListener {

    companion object {
        /**
         * The recipients go under the base list's "recipients" key, so they start out chosen.
         */
        @JvmStatic
        fun newInstance(recipients: ArrayList<BaseRecipient>?, attachment: Attachable?, multiChoice: Boolean) =
                ComposeChatRoomFragment().applyArguments(ComposeChatRoomArguments(recipients, attachment, multiChoice))
    }

    /**
     * The item to share; startChatRoom hands it to the chat screen, which sends it.
     */
    internal var mLibraryAttachment: Attachable? = null

    private var mMultiChoice = false

    /**
     * The room the chosen people already share, or null while none is known.
     */
    protected var mExistingChatRoom: ChatRoom? = null

    /**
     * The running room lookup; a newer choice cancels it.
     */
    private var mLookupJob: Job? = null

    override val title: String get() = getString(R.string.direct_message)

    override val recipientType: String? get() = "user"

    override fun getLayoutId() = R.layout.fragment_compose_chat_room

    override fun getNoDataString(): String = getString(R.string.no_user_recipients)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mLibraryAttachment = it.getParcelable("attachment")
            mMultiChoice = it.getBoolean("multi_choice")
        }
        setHasOptionsMenu(mMultiChoice)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // People handed over by the caller are already chosen, so their room is looked up at once.
        updateChatPreview()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_done, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.mnuDone) return super.onOptionsItemSelected(item)
        if (getRecipientIds().isEmpty()) {
            ToastUtil.showShort(R.string.no_recipients_message)
        } else {
            launchUI { startChatRoom(mExistingChatRoom) }
        }
        return true
    }

    /**
     * Ids of the chosen people; only users can be chatted with.
     */
    fun getRecipientIds(): List<Long> = selectedRecipients.mapNotNull { (it as? User)?.id }

    /**
     * Whether the preview offers an input bar for the first message.
     */
    open fun shouldShowSendMessageView(): Boolean = !mMultiChoice

    /**
     * Attachment choices of the host's bottom sheet belong to the preview's input bar.
     */
    fun onAddItemClick(option: BottomSheetOption?) {
        chatPreviewFragment()?.onAddItemClick(option)
    }

    override fun notifyMultiRecipientsSelected(selectedRecipients: List<BaseRecipient>) {
        super.notifyMultiRecipientsSelected(selectedRecipients)
        updateChatPreview()
    }

    override fun onUnblock() {
        updateChatPreview()
    }

    private fun chatPreviewFragment(): ChatPreviewFragment? =
            childFragmentManager.findFragmentByTag(ChatPreviewFragment.TAG) as? ChatPreviewFragment

    private fun updateChatPreview() {
        mLookupJob?.cancel()
        val recipientIds = getRecipientIds()
        // Nothing to preview until someone is chosen.
        view?.findViewById<View>(R.id.chatPreviewFragmentContainer)?.visibility =
                if (recipientIds.isEmpty()) View.GONE else View.VISIBLE
        if (recipientIds.isEmpty()) {
            mExistingChatRoom = null
            return
        }

        val blockedUsers = selectedRecipients.filterIsInstance<User>().filter { BlockUserHelper.isBlocked(it.id) }
        if (blockedUsers.isNotEmpty()) {
            val blockedFragment = ChatMemberBlockedFragment()
            blockedFragment.setListener(this)
            blockedUsers.forEach { blockedFragment.addBlockedMember(it.id, it.name.orEmpty()) }
            LifecycleUtil.commitTransactionSafely(this, ChatMemberBlockedTransaction(blockedFragment))
            return
        }

        val shownRoomId = chatPreviewFragment()?.mRoomId
        mLookupJob = launchUI {
            // A failed lookup is treated as no room yet: sending the first message creates one.
            val chatRoom = try {
                withIO { requestRecipientChatRooms(recipientIds) }.data?.firstOrNull()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Unable to look up the chat room of the chosen people" }
                null
            }
            // A first message sent while the lookup was out made the room the preview holds now: this answer, asked before, would drop it.
            if (chatPreviewFragment()?.mRoomId != shownRoomId) return@launchUI
            mExistingChatRoom = chatRoom
            showChatPreview(chatRoom)
        }
    }

    private fun showChatPreview(chatRoom: ChatRoom?) {
        val preview = chatPreviewFragment()
        if (preview?.view != null) {
            preview.setChatRoom(chatRoom)
        } else {
            LifecycleUtil.commitTransactionSafely(this, ChatPreviewTransaction(
                    ChatPreviewFragment.newInstance(chatRoom, shouldShowSendMessageView())))
        }
    }
}
