/*
 * Lists group membership requests and tracks whether each was approved or declined. Each row's
 * holder passes Approve and Decline taps to the optional callback, along with the membership it
 * last bound. Callers report the outcome through updateMember or removeMember, which find the row
 * by id. allPendingMember and updateAllPendingMember handle bulk decisions by flagging the
 * adapter's own objects in place and then redrawing every row.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupPendingMemberItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class EnterpriseGroupPendingMemberAdapter(
    private val callback: OnItemClickCallback?,
) : BaseRecyclerAdapter<GroupMembership>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = EnterpriseGroupPendingMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PendingMemberViewHolder(binding, callback)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupMembership = getItem(position)
        (holder as? PendingMemberViewHolder)?.bind(groupMembership)
    }

    /**
     * Both flags are set on the argument before the search, so it changes even when no row
     * matches. Only the first row with the same id is replaced, using the raw list index. With
     * both flags left at their defaults, the row shows as pending again.
     */
    fun updateMember(updatedGroupMembership: GroupMembership?, approved: Boolean = false, declined: Boolean = false) {
        if (updatedGroupMembership == null) return
        updatedGroupMembership.approved = approved
        updatedGroupMembership.declined = declined
        for (index in 0 until listSize) {
            val groupMembership = list[index]
            if (groupMembership?.id == updatedGroupMembership.id) {
                update(index, updatedGroupMembership)
                break
            }
        }
    }

    /**
     * Removes only the first row with a matching id. The list index goes through getBodyPosition
     * before remove, whereas updateMember passes the raw index. Null input or no match leaves the
     * list unchanged.
     */
    fun removeMember(groupMembership: GroupMembership?) {
        if (groupMembership == null) return
        for (index in 0 until listSize) {
            val adapterMember = list[index]
            if (adapterMember?.id == groupMembership.id) {
                remove(getBodyPosition(index))
                break
            }
        }
    }

    fun allPendingMember() : List<GroupMembership> {
        val pendingMember = mutableListOf<GroupMembership>()
        // Null entries fail the approved == false test and are skipped, so the result holds only
        // the adapter's own non-null objects that have neither flag set.
        for (member in list) {
            if (member?.approved == false && member.declined == false) {
                 pendingMember.add(member)
            }
        }
        return pendingMember
    }

    /**
     * The flags are written straight onto the given objects. When those come from allPendingMember
     * they are the displayed rows, so the full redraw is what updates their buttons and overlay.
     */
    fun updateAllPendingMember(pendingMembers : List<GroupMembership>, approved: Boolean = false, declined: Boolean = false) {
        for (member in pendingMembers) {
           member.approved = approved
            member.declined = declined
        }
        notifyDataSetChanged()
    }

    class PendingMemberViewHolder(
        private val binding: EnterpriseGroupPendingMemberItemBinding,
        val callback: OnItemClickCallback?,
    ) : BaseViewHolder(binding) {
        override fun getBinding(): EnterpriseGroupPendingMemberItemBinding = binding

        /**
         * Set on each bind and read by the listeners installed once in init, so a recycled holder
         * reports the membership it now shows, or null before its first bind.
         */
        private var membership: GroupMembership? = null

        init {
            binding.btnApprove.setOnClickListener(2000) { v ->
                callback?.onMemberApproveClick(membership)
            }

            binding.btnDecline.setOnClickListener(2000) {
                callback?.onMemberDeclineClick(membership)
            }
        }

        fun bind(membership: GroupMembership?) {
            this.membership = membership
            val user: User? = membership?.user
            ImageUtil.loadUserAvatarImage(context, user?.largeAvatar, binding.ivAvatar, false)
            binding.tvUserName.text = user?.formalName
            binding.tvUserDesc.text = getString(R.string.member_request)
            // A null membership counts as decided: both buttons are disabled and the overlay is
            // shown.
            val isMemberPending = membership != null && !membership.approved && !membership.declined
            binding.btnApprove.isEnabled = isMemberPending
            binding.btnDecline.isEnabled = isMemberPending
            binding.vForeground.visibility = if (isMemberPending) View.GONE else View.VISIBLE
        }
    }

    interface OnItemClickCallback {
        fun onMemberApproveClick(groupMembership: GroupMembership?)
        fun onMemberDeclineClick(groupMembership: GroupMembership?)
    }
}
