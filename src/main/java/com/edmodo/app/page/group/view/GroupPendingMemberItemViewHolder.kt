/*
 * Binds one pending group membership into a row and routes taps outward. setGroupPendingMember
 * must run on every bind. It works out whether the membership is already approved or declined, and
 * uses that to show either the status toggle or the checkbox with the decline and approve buttons.
 * It also installs fresh click handlers. Selection taps go to the required selectedListener, while
 * decline and approve go to the optional listener, so with no listener they do nothing. Every
 * callback passes adapterPosition so the receiver can refresh that row.
 */
package com.edmodo.app.page.group.view

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.GroupPendingMemberItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

class GroupPendingMemberItemViewHolder(
        private val binding: GroupPendingMemberItemBinding,
        private val listener: GroupPendingMemberItemListener? = null,
        private val selectedListener: GroupPendingMemberItemSelectedListener
) : BaseViewHolder(binding) {

    override fun getBinding(): GroupPendingMemberItemBinding = binding

    /**
     * Set data and listener for the group pending member item
     */
    fun setGroupPendingMember(pendingMember: GroupMembership, isSelected: Boolean) {
        val context = itemView.getContext()
        // A membership counts as handled once either flag is set. Handled rows show only the
        // status toggle and ignore selection taps.
        val isOperated = pendingMember.approved || pendingMember.declined
        // Status
        binding.tBtnStatus.visibility = if (isOperated) View.VISIBLE else View.INVISIBLE
        // Checkbox
        binding.cbSelect.visibility = if (isOperated) View.INVISIBLE else View.VISIBLE
        // Decline
        binding.tvDecline.visibility = if (isOperated) View.INVISIBLE else View.VISIBLE
        // Accept
        binding.tvApprove.visibility = if (isOperated) View.INVISIBLE else View.VISIBLE
        // The checked state comes from the caller's selection rather than from the model, so a
        // recycled view never keeps a previous row's tick.
        binding.cbSelect.isChecked = isSelected
        // The toggle reads checked only when the membership is approved and not declined. A
        // declined row, or one with both flags set, shows unchecked.
        binding.tBtnStatus.isChecked = pendingMember.approved && !pendingMember.declined
        // User types: 1 teacher, 2 student, 3 parent
        binding.tvRole.text = when (pendingMember.user?.userType) {
            1 -> context.getString(R.string.teacher)
            2 -> context.getString(R.string.student)
            3 -> context.getString(R.string.parent)
            else -> context.getString(R.string.unknown)
        }
        binding.tvName.text = pendingMember.userName
        // A null user or avatars gives a null url, which is passed to ImageUtil as is.
        val url = pendingMember.user?.avatars?.large
        ImageUtil.loadUserAvatarImage(context, url, binding.ivAvatar, true)
        // The row and its checkbox share the same logic, so tapping either toggles one selection.
        // The isOperated value captured at bind time decides whether the tap is ignored.
        itemView.setOnClickListener {
            if (!isOperated) {
                selectedListener.onSelectedStatusChanged(pendingMember, adapterPosition)
            }
        }
        binding.cbSelect.setOnClickListener {
            if (!isOperated) {
                selectedListener.onSelectedStatusChanged(pendingMember, adapterPosition)
            }
        }
        // Decline and approve are not checked against isOperated; for handled rows these views are
        // only hidden.
        binding.tvDecline.setOnClickListener(2000L) {
            listener?.onDeclineClick(pendingMember, adapterPosition)
        }
        binding.tvApprove.setOnClickListener(2000L) {
            listener?.onAcceptClick(pendingMember, adapterPosition)
        }
    }

    /**
     * The adapter implements this to toggle a member in its selection map.
     */
    interface GroupPendingMemberItemSelectedListener {
        fun onSelectedStatusChanged(pendingMember: GroupMembership, position: Int)
    }

    /**
     * These are the outward callbacks for per-row decisions and for the running selection count.
     * The adapter, not this holder, calls onSelectedCountChanged.
     */
    interface GroupPendingMemberItemListener {
        fun onDeclineClick(pendingMember: GroupMembership, position: Int)
        fun onAcceptClick(pendingMember: GroupMembership, position: Int)
        fun onSelectedCountChanged(selectedCount: Int)
    }
}
