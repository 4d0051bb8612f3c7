/*
 * Rows of people to invite into an enterprise group, in one of two modes. "mode_search" lists
 * search hits: a tap reports the person, and people already picked as candidates are shown dimmed.
 * "mode_candidate" lists the people picked so far: a tap reports the person and the remove icon
 * asks the listener to drop them. Both row kinds show the avatar, the name and the school.
 */
package com.edmodo.app.page.group.enterprise

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.EnterpriseGroupInviteCandidateItemBinding
import com.edmodo.androidlibrary.databinding.EnterpriseGroupSearchInviteItemBinding
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

class EnterpriseInviteAdapter(
    private val mode: String,
    private val listener: GroupEnterpriseInviteItemListener?
) : BaseRecyclerAdapter<UserSearchResult>() {

    /**
     * Receives row taps and removals. isItemCandidate tells search rows which people are already
     * picked; by default nobody is.
     */
    interface GroupEnterpriseInviteItemListener {
        fun onItemClick(userResult: UserSearchResult?)

        fun onItemRemove(userResult: UserSearchResult?) {}

        fun isItemCandidate(userId: Long): Boolean = false
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (mode == MODE_CANDIDATE) {
            val binding = EnterpriseGroupInviteCandidateItemBinding.inflate(inflater, parent, false)
            InviteViewHolder(binding.root, binding.ivAvatar, binding.tvUserName, binding.tvLocation, binding.ivRemove)
        } else {
            val binding = EnterpriseGroupSearchInviteItemBinding.inflate(inflater, parent, false)
            InviteViewHolder(binding.root, binding.ivAvatar, binding.tvUserName, binding.tvLocation, null)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? InviteViewHolder)?.bind(getItem(position))
    }

    private inner class InviteViewHolder(
        itemView: View,
        private val ivAvatar: ImageView,
        private val tvUserName: TextView,
        private val tvLocation: TextView,
        private val ivRemove: ImageView?
    ) : RecyclerView.ViewHolder(itemView) {

        private var userResult: UserSearchResult? = null

        init {
            itemView.setOnClickListener { listener?.onItemClick(userResult) }
            ivRemove?.setOnClickListener { listener?.onItemRemove(userResult) }
        }

        fun bind(userResult: UserSearchResult?) {
            this.userResult = userResult
            ImageUtil.loadUserAvatarImage(itemView.context, userResult?.thumb, ivAvatar)
            tvUserName.text = userResult?.name
            val location = userResult?.schoolName ?: userResult?.title
            tvLocation.text = location
            tvLocation.visibility = if (location.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A search hit that is already a candidate is dimmed; picking it again changes nothing.
            val isCandidate = mode == MODE_SEARCH && userResult != null &&
                    listener?.isItemCandidate(userResult.id) == true
            itemView.alpha = if (isCandidate) 0.5f else 1f
        }
    }

    companion object {
        const val MODE_CANDIDATE = "mode_candidate"
        const val MODE_SEARCH = "mode_search"
    }
}
