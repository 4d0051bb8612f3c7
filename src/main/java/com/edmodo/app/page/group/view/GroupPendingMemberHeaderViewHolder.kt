/*
 * Header row for a group's pending-member list, bound through GroupPendingMemberHeaderItemBinding.
 * Its two text views forward taps to an optional GroupPendingMemberHeaderListener, and
 * showPendingRequestCount updates the pending-request link from a count.
 */
package com.edmodo.app.page.group.view

import android.view.View
import androidx.core.widget.TextViewCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.GroupPendingMemberHeaderItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.library.ui.adapter.BaseViewHolder

class GroupPendingMemberHeaderViewHolder(
    private val binding: GroupPendingMemberHeaderItemBinding,
    private val listener: GroupPendingMemberHeaderListener? = null
) : BaseViewHolder(binding) {

    init {

        binding.apply {
            // With no listener the taps do nothing.
            tvInviteMembers.setOnClickListener { listener?.onInviteMembersClick() }
            tvPendingRequest.setOnClickListener { listener?.onPendingRequestsClick() }
        }
    }

    override fun getBinding(): GroupPendingMemberHeaderItemBinding {
        return binding
    }

    fun showPendingRequestCount(pendingMemberCount: Int) {
        binding.tvPendingRequest.apply {
            // A count of zero or less hides the view, though the plural text is still set; uniform
            // auto-sizing lets the text shrink to fit its width.
            visibility = if (pendingMemberCount > 0) View.VISIBLE else View.GONE
            text = Edmodo.getQuantityString(R.plurals.x_pending_requests, pendingMemberCount)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
    }

    interface GroupPendingMemberHeaderListener {
        fun onInviteMembersClick()
        fun onPendingRequestsClick()
    }
}
