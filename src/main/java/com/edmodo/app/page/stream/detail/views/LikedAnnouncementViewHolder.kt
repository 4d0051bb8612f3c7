/*
 * Binds the row under an announcement that shows how many people liked it: setItem writes the
 * pluralized count and fills up to three reactor avatars in order. The click handler set up in
 * init reads mAnnouncement only when clicked, so it reports whichever announcement the most recent
 * successful setItem stored.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LikedPostViewHolderBinding
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.util.ImageUtil

class LikedAnnouncementViewHolder(
        val binding: LikedPostViewHolderBinding,
        listener: AnnouncementDetailViewHolder.AnnouncementCallback?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until setItem gets a positive reaction count; it is passed as-is to
     * onLikeCountTextClick.
     */
    var mAnnouncement: Announcement? = null

    init {
        // set click listener to show who liked
        binding.root.setOnClickListener(2_000) { listener?.onLikeCountTextClick(mAnnouncement) }
    }

    fun setItem(announcement: Announcement?, reactions: List<Reaction>?) {
        // A null announcement or null count is treated as zero, and zero returns before anything
        // is written, so the text, avatars and mAnnouncement keep whatever an earlier bind left.
        val reactionCount = announcement?.numReactions ?: 0
        if (reactionCount == 0) return

        mAnnouncement = announcement
        binding.tvLikedPost.text = binding.tvLikedPost.context.resources.getQuantityString(R.plurals.x_people_liked_this_post, reactionCount, reactionCount)

        // Avatar slots are filled in order, and the first missing reaction hides its own slot and
        // every later slot; e.g. two reactions fill avatar1 and avatar2 and hide avatar3.
        if (reactions?.getOrNull(0) == null) {
            binding.avatar1.visibility = View.GONE
            binding.avatar2.visibility = View.GONE
            binding.avatar3.visibility = View.GONE
            return
        }

        // A reaction whose creator or largeAvatar is null leaves this slot's visibility as it was.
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
