/*
 * Shows the blocked-user list, where each row holds the user's name, one avatar, a tap target that
 * opens that user's profile and an unblock button. The adapter inflates a binding for each row and
 * the holder fills it in. Unblock taps go to the listener passed in at construction, and the
 * adapter never removes rows itself, so the listener decides what happens next.
 */
package com.edmodo.app.page.profile.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.BlockedUsersItemBinding
import com.edmodo.app.model.datastructure.recipients.BlockUserDesc
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getContext

/**
 * Adapter class for blocked users list.
 */
class BlockedUsersAdapter(
    private val listener: BlockedUsersAdapterListener,
) :
    BaseRecyclerAdapter<BlockUserDesc>() {

    /**
     * The owner implements this; the item it receives can be null because binding passes along
     * whatever getItem returned.
     */
    interface BlockedUsersAdapterListener {
        fun onUnblockUser(blockedUser: BlockUserDesc?)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BlockedUsersItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BlockedUsersViewHolder(binding)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val blockedUsersViewHolder = holder as BlockedUsersViewHolder
        // The lambda captures the bound item rather than the position, so a later tap reports the
        // item shown when the row was bound; the holder gets only this callback, not the listener.
        blockedUsersViewHolder.setUserInfo(item?.user) { listener.onUnblockUser(item) }
    }


    class BlockedUsersViewHolder(
        private val binding: BlockedUsersItemBinding
    ) : BaseViewHolder(binding) {

        override fun getBinding() = binding

        fun setUserInfo(user: User?, onUnblockUserClick: () -> Unit) {
            binding.textViewName.text = user?.name
            user?.let {
                // The single user is wrapped in a one-element list because the layout manager
                // takes a list of avatars.
                StackedAvatarsLayoutManager(binding.stackedAvatarsContainer.stackedAvatarsContainer)
                    .setAvatars(listOf(it), 0)
            }

            binding.root.setOnClickListener {
                // With a null user the id falls back to 0, and the profile intent is still started
                // with that id.
                ActivityUtil.startActivity(getContext(), ProfileActivity.createIntent(user?.id ?: 0))
            }

            // The click handlers are reassigned on every bind, replacing those from the row's
            // previous item when holders are reused.
            binding.btnUnblock.setOnClickListener { onUnblockUserClick() }

        }
    }
}
