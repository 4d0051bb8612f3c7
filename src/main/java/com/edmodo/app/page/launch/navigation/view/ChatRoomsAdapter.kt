/*
 * Shows chat rooms on BaseRecyclerAdapter, binding each ChatRoom to a ChatRoomViewHolder. A single
 * footer row is added only when a hidden-conversations listener is supplied, and it shows
 * hiddenConversationCount. Unrecognised view types get an UnknownTypeViewHolder so creation never
 * fails.
 */
package com.edmodo.app.page.launch.navigation.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.page.chat.view.ChatRoomViewHolder
import com.edmodo.app.page.chat.view.HiddenConversationsViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class ChatRoomsAdapter(
    private val mChatRoomViewHolderListener: ChatRoomViewHolder.ChatRoomViewHolderListener,
    private val mHiddenConversationsViewHolderListener: HiddenConversationsViewHolder.HiddenConversationsViewHolderListener? = null,
    private val mCurrentUserId: Long = AppSession.getCurrentUserId()
) : BaseRecyclerAdapter<ChatRoom>() {

    /**
     * The setter asks for the footer row to be redrawn, and the rebind reads this new field value.
     */
    var hiddenConversationCount = 0
        set(value) {
            field = value
            notifyItemChanged(getFooterPositionByType(TYPE_HIDDEN_CONVERSATIONS_ITEM))
        }

    init {
        // The footer is registered once, at construction. With no listener there is no footer row,
        // so the hidden count is never displayed.
        if (mHiddenConversationsViewHolderListener != null) {
            addFooterItem(TYPE_HIDDEN_CONVERSATIONS_ITEM, null)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // chat room item
            TYPE_NORMAL -> {
                ChatRoomViewHolder(
                    ViewUtil.inflateView(ChatRoomViewHolder.LAYOUT_ID, parent),
                    mCurrentUserId,
                    mChatRoomViewHolderListener
                )
            }
            TYPE_HIDDEN_CONVERSATIONS_ITEM -> {
                HiddenConversationsViewHolder(
                    ViewUtil.inflateView(HiddenConversationsViewHolder.LAYOUT_ID, parent),
                    mHiddenConversationsViewHolderListener
                )
            }
            else -> {
                UnknownTypeViewHolder(parent)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatching on the row's view type makes footer positions get the hidden count instead
        // of a list item.
        when (getItemViewType(position)) {
            // chat room item
            TYPE_NORMAL -> {
                // If getItem returns null, the holder keeps whatever it showed before.
                getItem(position)?.let { (holder as ChatRoomViewHolder).setChatRoom(it) }
            }
            TYPE_HIDDEN_CONVERSATIONS_ITEM -> {
                (holder as HiddenConversationsViewHolder).setHiddenCount(hiddenConversationCount)
            }
        }
    }

    companion object {
        /**
         * This value must differ from the chat room type 2001 so that both when branches stay
         * distinct.
         */
        private const val TYPE_HIDDEN_CONVERSATIONS_ITEM = 2004
    }
}
