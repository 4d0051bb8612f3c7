/*
 * Binds the row under a message that shows how many people liked it: setItem writes the pluralized
 * count and fills up to three reactor avatars in order. The click handler set up in init reads
 * mMessage only when clicked, so it reports whichever message the most recent successful setItem
 * stored.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LikedPostViewHolderBinding
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.util.ImageUtil

class LikedPostViewHolder(
        val binding: LikedPostViewHolderBinding,
        listener: MessageCallback?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until setItem gets a positive reaction count; it is passed as-is to
     * onLikeCountTextClick.
     */
    var mMessage: Message? = null

    init {
        // set click listener to show who liked
        binding.root.setOnClickListener(2_000) { listener?.onLikeCountTextClick(mMessage) }
    }

    fun setItem(message: Message?, reactions: List<Reaction>?) {
        // A null message or null count is treated as zero, and zero returns before anything is
        // written, so an earlier bind's text, avatars and mMessage stay in place.
        val reactionCount = message?.numReactions ?: 0
        if (reactionCount == 0) return

        mMessage = message
        binding.tvLikedPost.text = binding.tvLikedPost.context.resources.getQuantityString(R.plurals.x_people_liked_this_post, reactionCount, reactionCount)

        // A missing first reaction hides all three slots; e.g. one reaction fills avatar1, and the
        // next check hides avatar2 and avatar3.
        if (reactions?.getOrNull(0) == null) {
            binding.avatar1.visibility = View.GONE
            binding.avatar2.visibility = View.GONE
            binding.avatar3.visibility = View.GONE
            return
        }

        // If the creator or largeAvatar is null, this slot's visibility is left unchanged.
        reactions.getOrNull(0)?.creator?.largeAvatar?.also { avatarUrl ->
            ImageUtil.loadUserAvatarImage(binding.avatar1.context, avatarUrl, binding.avatar1)
            binding.avatar1.visibility = View.VISIBLE
        }

        if (reactions.getOrNull(1) == null) {
            binding.avatar2.visibility = View.GONE
            binding.avatar3.visibility = View.GONE
            return
        }

        reactions.getOrNull(1)?.creator?.largeAvatar?.also { avatarUrl ->
            ImageUtil.loadUserAvatarImage(binding.avatar2.context, avatarUrl, binding.avatar2)
            binding.avatar2.visibility = View.VISIBLE
        }

        if (reactions.getOrNull(2) == null) {
            binding.avatar3.visibility = View.GONE
        } else {
            reactions.getOrNull(2)?.creator?.largeAvatar?.also { avatarUrl ->
                ImageUtil.loadUserAvatarImage(binding.avatar3.context, avatarUrl, binding.avatar3)
                binding.avatar3.visibility = View.VISIBLE
            }
        }

    }
}
