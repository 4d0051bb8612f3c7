/*
 * Binds one voter row: the avatar and formal name come from the item's voter, and the avatar, the
 * name and the message button each pass the whole item back to the listener.
 */
package com.edmodo.app.page.stream.poll

import com.edmodo.androidlibrary.databinding.PollResultDetailItemBinding
import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

class PollResultDetailsViewHolder(private val binding: PollResultDetailItemBinding) : BaseViewHolder(binding) {
    override fun getBinding() = this.binding
    
    /**
     * Click listeners are set again on every bind, so a recycled row calls back with its current
     * item. A null item still forwards null, which the fragment's handlers ignore, and a null
     * listener makes clicks do nothing.
     */
    fun setItem(details: PollUserResult?, listener: PollResultDetailsAdapter.OnPollResultDetailsListener?) {
            // Load voter's avatar
            ImageUtil.loadUserAvatarImage(itemView.context, details?.voter?.largeAvatar, binding.tvImageView, false)
            // Set voter's name
            binding.tvName.setText(details?.voter?.formalName)
            
            // Handle avatar click to view voter's profile
            binding.tvImageView.setOnClickListener { listener?.onUserClick(details) }
            
            // Handle voter's name click to view their profile
            binding.tvName.setOnClickListener { listener?.onUserClick(details) }
            
            // Handle "Message" button click for the voter
            binding.tvMessageStudent.setOnClickListener { listener?.onMessageClick(details) }
        }
}
