/*
 * Binds a list of chat room members to user rows, each built as a UserViewHolder that forwards its
 * events to the listener given at construction.
 */
package com.edmodo.app.page.chat.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class ChatMembersAdapter(private val mListener: UserViewHolder.UserViewHolderListener)
    : BaseRecyclerAdapter<ChatRoomMember>() {
    /**
     * viewType is ignored, so every row uses the same holder and layout.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent), mListener)
    }


    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chatRoomMember = getItem(position)
        val user = chatRoomMember?.user
        // Positions whose member or user is null are not bound.
        if (user != null) {
            (holder as UserViewHolder).initUser(user)
        }
    }
}
