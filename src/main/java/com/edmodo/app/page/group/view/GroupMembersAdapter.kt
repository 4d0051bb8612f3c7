/*
 * Lists group memberships, optionally under a header that shows a pending-request count. The
 * header item is keyed by TYPE_PENDING_MEMBERS, carries the count as its data, and is added or
 * removed by the show and hide methods. Every other view type is built as a member row. Member
 * rows are bound with the viewer's role, the viewer's membership and whether the group is an
 * enterprise group; updateGroup refreshes that last value by rebinding everything.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.GroupPendingMemberHeaderItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate

/**
 * An adapter for a list of members in a group.
 */

class GroupMembersAdapter(
        private val mListener: GroupMembersAdapterListener?,
        private val mCurrentGroupRole: Role?,
        private val mCurrentGroupMembership: GroupMembership?,
        private var mGroup: Group?) :
    BaseRecyclerAdapter<GroupMembership>() {
    companion object {
        /**
         * View type of the pending-members header, and also its key when it is added or removed.
         */
        private const val TYPE_PENDING_MEMBERS: Int = 1500
    }

    /**
     * One listener object serves both the member rows and the pending header.
     */
    interface GroupMembersAdapterListener : GroupMembershipViewHolder.GroupMembershipViewHolderListener,
            GroupPendingMemberHeaderViewHolder.GroupPendingMemberHeaderListener

    /**
     * Null input is ignored; the first membership with a matching id is replaced at its list
     * index, and any later duplicates are left as they are.
     */
    fun updateMember(updatedGroupMembership: GroupMembership?) {
        if (updatedGroupMembership == null) {
            return
        }

        val listSize = listSize
        for (i in 0 until listSize) {
            val membership = list[i]
            if (membership != null && membership.id == updatedGroupMembership.id) {
                this.update(i, updatedGroupMembership)
                break
            }
        }
    }

    /**
     * Null input is ignored, and only the first membership with a matching id is removed.
     */
    fun removeMember(groupMembership: GroupMembership?) {
        if (groupMembership == null) {
            return
        }

        val listSize = listSize
        for (i in 0 until listSize) {
            val membership = list[i]
            if (membership != null && membership.id == groupMembership.id) {
                // The list index is converted to an adapter position before removal, so header
                // items in front are accounted for.
                this.remove(getBodyPosition(i))
                break
            }
        }
    }

    /**
     * The group only feeds the enterprise flag at bind time, so existing rows need a full refresh
     * to pick up the change.
     */
    fun updateGroup(group: Group?) {
        mGroup = group
        notifyDataSetChanged()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_PENDING_MEMBERS -> {
                val binding = GroupPendingMemberHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return GroupPendingMemberHeaderViewHolder(binding, mListener)
            }
            else -> {
                val viewHolderView =
                    parent.inflate(GroupMembershipViewHolder.LAYOUT_ID)
                return GroupMembershipViewHolder(viewHolderView, mListener)
            }
        }
    }

    /**
     * The view type is read back from the position rather than from the holder, and the holder is
     * cast to match it.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        val item = getItem(position)
        if (itemViewType == TYPE_PENDING_MEMBERS) {
            // The header keeps its count as raw data; anything that isn't an Int is shown as 0.
            val realItem = getRealItem(position)
            val pendingCount = if (realItem is Int) {
                realItem
            } else {
                0
            }
            (holder as GroupPendingMemberHeaderViewHolder).showPendingRequestCount(pendingCount)
        } else {
            (holder as GroupMembershipViewHolder).initGroupMembership(
                    item,
                    mCurrentGroupRole,
                    mCurrentGroupMembership,
                    mGroup.isEnterpriseGroup)
        }
    }

    /**
     * The count travels as the header's data and is read back by onBindItemViewHolder.
     */
    fun showPendingMembersHeader(pendingMemberCount: Int) {
        addHeaderItem(TYPE_PENDING_MEMBERS, pendingMemberCount)
    }

    fun hidePendingMembersHeader() {
        removeHeaderItem(TYPE_PENDING_MEMBERS)
    }
}
