/*
 * Shows details for one chat room passed in the launching intent: a header with stacked member
 * avatars and the title, a members fragment and, when the room has an id, a resources fragment.
 * The settings icon opens a bottom sheet. The chosen option comes back through
 * onBottomSheetOptionSelected, which dispatches to hide/unhide, archive/unarchive or a delete
 * confirmation. Each server change runs in a UI coroutine with the network call in withIO, and the
 * progress bar shows meanwhile. mChatRoom is the shared state: updates replace it with the
 * server's copy and hand it back through the activity result, while deletion sets its own result
 * code and closes the screen.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityChatInfoBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.chat.fragment.ChatMembersFragment
import com.edmodo.app.page.chat.fragment.ChatResourcesFragment
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

class ChatInfoPanelActivity : BaseActivity<ActivityChatInfoBinding>(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    companion object {

        /**
         * Builds the launch intent under the "chat_room" key that onCreate reads back; a null room
         * is accepted and leaves every later step with nothing to act on.
         */
        fun createIntent(chatRoom: ChatRoom?): Intent{
            return Intent(Edmodo.instance, ChatInfoPanelActivity::class.java).apply {
                putExtra("chat_room", chatRoom)
            }
        }

        private val FRAGMENT_ID_MEMBERS_SECTION = R.id.fragmentContainerMembersSection
        private val FRAGMENT_ID_RESOURCES_SECTION = R.id.fragmentContainerResourcesSection

        private const val OPTION_ID_TOGGLE_VISIBILITY = 100
        private const val OPTION_ID_TOGGLE_ARCHIVED = 101
        private const val OPTION_ID_DELETE = 102
    }

    /**
     * Null when the intent carried no room; then the header shows no avatars or title, and every
     * option action returns early.
     */
    private var mChatRoom: ChatRoom? = null

    override fun createBinding() = ActivityChatInfoBinding.inflate(layoutInflater)

    /**
     * The room is read before the init calls below, since each of them reads mChatRoom.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // initialize data
        mChatRoom = intent?.getParcelableExtra("chat_room")

        // initialize views
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        setTitle(R.string.title_conversation_info)
        initHeaderView()
        initMembersFragment()
        initResourcesFragment()
    }

    private fun initHeaderView() {
        val stackedAvatarManager = StackedAvatarsLayoutManager(findViewById(StackedAvatarsLayoutManager.CONTAINER_VIEW_ID))
        // Members that are null or have no user are dropped, and a missing room or member list
        // gives an empty list.
        stackedAvatarManager.setAvatars(mChatRoom?.members?.mapNotNull { it?.user } ?: emptyList(), AppSession.getCurrentUserId())

        binding.chatInfoPanelHeader.texviewConversationTitle.text = mChatRoom?.title
        binding.chatInfoPanelHeader.imageviewSettings.setOnClickListener { showOptionsBottomSheet() }
    }

    /**
     * Reuses a fragment already in the container, such as one restored after recreation, so a
     * second members fragment is not added on top of it.
     */
    private fun initMembersFragment() {
        (ActivityExtension.findFragmentById<Fragment>(this, FRAGMENT_ID_MEMBERS_SECTION)
                ?: ActivityExtension.addFragment(this, FRAGMENT_ID_MEMBERS_SECTION, ChatMembersFragment.createInstance(mChatRoom)))
    }

    private fun initResourcesFragment() {
        val fragment: Fragment? = ActivityExtension.findFragmentById(this, FRAGMENT_ID_RESOURCES_SECTION)
        val chatRoomId = mChatRoom?.id
        // The resources fragment needs a non-null room id, so without one this section stays
        // empty; an existing fragment is likewise never replaced.
        if (fragment == null && chatRoomId != null) {
            ActivityExtension.addFragment(this, FRAGMENT_ID_RESOURCES_SECTION, ChatResourcesFragment.newInstance(chatRoomId))
        }
    }

    private fun showOptionsBottomSheet() {
        val chatRoom = mChatRoom ?: return

        val options = ArrayList<BottomSheetOption>()
        // The visibility toggle is always offered, labelled with the action opposite to the
        // current state: a visible room shows "hide", a hidden one "unhide".
        options.add(BottomSheetOption(
                OPTION_ID_TOGGLE_VISIBILITY,
                getString(if (chatRoom.isVisible) R.string.hide else R.string.unhide)))

        // Archiving and deleting are only offered to the creator of a group conversation.
        if (!chatRoom.isDirectMessage && chatRoom.creatorId == AppSession.getCurrentUserId()) {
            options.add(BottomSheetOption(OPTION_ID_TOGGLE_ARCHIVED, getString(if (chatRoom.isArchived) R.string.action_unarchive else R.string.action_archive)))
            options.add(BottomSheetOption(OPTION_ID_DELETE, getString(R.string.delete)))
        }

        ListSelectionBottomSheetFragment
                .newInstance(getString(R.string.title_conversation_options), options)
                .showOnResume(this)
    }

    private fun updateHiddenStatus() {
        val chatRoom = mChatRoom ?: return

        launchUI {
            // The progress bar is hidden in finally, so it clears whether the update returns or
            // throws.
            try {
                binding.progressBar.visibility = View.VISIBLE
                val updatedChatRoom = withIO {
                    // The requested value is the opposite of the current state: a visible room is
                    // sent "hidden", a hidden one "visible".
                    OneAPI.service.updateChatRoom(chatRoom.id, visibility = if (chatRoom.isVisible) "hidden" else "visible")
                }
                handleConversationUpdated(updatedChatRoom, true, false)
            } finally {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun updateArchivedStatus() {
        val chatRoom = mChatRoom ?: return

        launchUI {
            try {
                binding.progressBar.visibility = View.VISIBLE
                val updatedChatRoom = withIO {
                    // The requested value is the opposite of the current state, and the local room
                    // changes only through the server's copy: an unarchived room goes out with
                    // archived true.
                    OneAPI.service.updateChatRoom(chatRoom.id, !chatRoom.isArchived)
                }
                handleConversationUpdated(updatedChatRoom, false, true)
            } finally {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun showDeleteChatRoomDialog() {
        BaseAlertDialogFactory.showDeleteChatroomDialog(this) { _, _ -> deleteChatRoom() }
    }

    /**
     * Unlike the two update methods, this one catches NetworkError and shows it as a toast,
     * leaving the screen open with the room unchanged.
     */
    private fun deleteChatRoom() {
        mChatRoom?.let { chatRoom ->
            binding.progressBar.visibility = View.VISIBLE
            launchUI {
                try {
                    withIO { OneAPI.service.deleteChatRoomById(chatRoom.id) }
                    binding.progressBar.visibility = View.GONE
                    // Result code 1602 with no data is set here, apart from the 1601 that
                    // handleConversationUpdated sets with the updated room.
                    setResult(Code.ITEM_DELETED)
                    ToastUtil.showShort(R.string.message_conversation_deleted)
                    finish()
                } catch (exception: NetworkError) {
                    binding.progressBar.visibility = View.GONE
                    NetworkErrorHandler.showToast(exception)
                }
            }
        }
    }

    /**
     * The ids match the options built in showOptionsBottomSheet, so an unknown id is only logged
     * and nothing else happens.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_ID_TOGGLE_VISIBILITY -> updateHiddenStatus()

            OPTION_ID_TOGGLE_ARCHIVED -> updateArchivedStatus()

            OPTION_ID_DELETE -> showDeleteChatRoomDialog()

            else -> ExceptionLogUtil.log( // this should not occur
                        IllegalArgumentException("Unexpected option id: ${option.id}")
                    )
        }
    }

    /**
     * A null response leaves mChatRoom and the activity result unchanged. Otherwise the server's
     * room replaces the local one, and the flags pick a toast from its new state; after a hide
     * request that returns isVisible false, the hidden message is shown.
     */
    private fun handleConversationUpdated(chatRoom: ChatRoom?, visibilityUpdated: Boolean, archivedUpdated: Boolean) {
        chatRoom?.run {
            mChatRoom = this
            var statusMessageRes = 0
            if (visibilityUpdated) {
                // Message for the new visibility status
                statusMessageRes = if (isVisible) R.string.message_conversation_unhidden else R.string.message_conversation_hidden
            } else if (archivedUpdated) {
                statusMessageRes = if (isArchived) R.string.message_conversation_archived else R.string.message_conversation_unarchived
            } else {
                // Not expected
                ExceptionLogUtil.log(
                        IllegalStateException("handleConversationUpdated() called when neither the" + "visibility nor archived status was updated!")
                )
            }

            // Show the status message to the user via toast
            ToastUtil.showShort(statusMessageRes)

            // Return the updated chat room as the activity result
            val returnIntent = Intent().apply { putExtra("chat_room", mChatRoom) }
            // The caller gets 1601 with the updated room under the same "chat_room" key that
            // createIntent uses, so it can read it back the same way.
            setResult(Code.ITEM_UPDATED, returnIntent)
        }
    }
}
