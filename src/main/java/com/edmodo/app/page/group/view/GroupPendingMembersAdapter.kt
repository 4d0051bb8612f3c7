/*
 * Drives the pending-members list: one control row that carries select-all, followed by member
 * rows, with each row's kind chosen from its item's typeString. The selection is kept as a map
 * from membership id to membership and is served to both holder types. After every change the
 * adapter notifies the affected rows and reports the new count through listener. The selection is
 * toggled per row, replaced wholesale by select-all, and emptied when memberships are marked
 * approved or declined, either one at a time or all selected at once.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.GroupPendingMemberItemBinding
import com.edmodo.androidlibrary.databinding.GroupPendingMemberSelectAllItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

class GroupPendingMembersAdapter(
        private val listener: GroupPendingMemberListener?
) : BaseRecyclerAdapter<GroupMembership>(), GroupPendingMemberItemViewHolder.GroupPendingMemberItemSelectedListener,
        GroupPendingMemberSelectAllViewHolder.GroupPendingMemberSelectAllListener {

    /**
     * Keyed by id, so the same member selected twice holds one entry. Bound rows look up their
     * checked state here.
     */
    private val selectedMembers = mutableMapOf<Long, GroupMembership>()
    val selectedMemberSize: Int
        get() = selectedMembers.size
    val selectedMemberIds: Set<Long>
        get() = selectedMembers.keys
    val selectedMemberships: List<GroupMembership>
        get() = selectedMembers.values.toList()
    private val selectedAll: Boolean
        get() {
            // Only member rows not yet approved or declined can be selected, so the count is of
            // those rows. For example, 3 such rows mean select-all shows checked only when 3 ids
            // are selected. With 0 such rows it is never checked.
            val pendingMemberQuantity = list.filterNotNull().count {
                it.typeString == "pending_member" && !it.approved && !it.declined
            }
            return pendingMemberQuantity > 0 && selectedMembers.keys.size == pendingMemberQuantity
        }

    override fun calculateSectionData(): List<EdmSection> {
        val pendingMemberQuantity = Math.max(0, list.size - 1)
        // Returns a single section sized by the member count, whose flag is true only when at
        // least one member exists.
        return listOf(EdmSection(pendingMemberQuantity, pendingMemberQuantity > 0, false))
    }

    override fun getItemViewType(position: Int, item: GroupMembership?): Int {
        // A null or any other typeString maps to a type that onCreateItemViewHolder turns into
        // UnknownTypeViewHolder.
        return when(item?.typeString) {
            "pending_member_control" -> TYPE_PENDING_MEMBER_CONTROL_ITEM
            "pending_member" -> TYPE_PENDING_MEMBER_ITEM
            else -> 404
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PENDING_MEMBER_CONTROL_ITEM -> {
                val binding = GroupPendingMemberSelectAllItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                GroupPendingMemberSelectAllViewHolder(binding, this)
            }
            TYPE_PENDING_MEMBER_ITEM -> {
                val binding = GroupPendingMemberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                GroupPendingMemberItemViewHolder(binding, listener, this)
            }
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item binds nothing, and the safe casts below leave a mismatched holder untouched.
        val pendingMember = getItem(position) ?: return
        when (getItemViewType(position)) {
            TYPE_PENDING_MEMBER_CONTROL_ITEM -> {
                (holder as? GroupPendingMemberSelectAllViewHolder)?.setSelectedAll(selectedAll)
            }
            TYPE_PENDING_MEMBER_ITEM -> {
                (holder as? GroupPendingMemberItemViewHolder)?.setGroupPendingMember(pendingMember, selectedMembers[pendingMember.id] != null)
            }
        }
    }

    /**
     * Toggles the member by id, then refreshes position 0 so the select-all checkbox recomputes
     * selectedAll, along with the tapped row itself.
     */
    override fun onSelectedStatusChanged(pendingMember: GroupMembership, position: Int) {
        if (selectedMembers[pendingMember.id] != null) {
            selectedMembers.remove(pendingMember.id)
        } else {
            selectedMembers[pendingMember.id] = pendingMember
        }
        notifyItemChanged(0)
        notifyItemChanged(position)
        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    override fun onSelectedAllStatusChanged(isSelectedAll: Boolean) {
        // Select-all replaces the selection rather than merging into it, so unchecking leaves the
        // map empty. Only member rows that are not yet approved or declined are added.
        selectedMembers.clear()
        if (isSelectedAll) {
            val pendingMembersFilterOut = list.filterNotNull().filter {
                it.typeString == "pending_member" && !it.approved && !it.declined
            }
            pendingMembersFilterOut.forEach {
                selectedMembers[it.id] = it
            }
        }
        // Any row may change its checked state, so the whole list is rebound.
        notifyDataSetChanged()
        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    override fun setList(items: List<GroupMembership?>?) {
        super.setList(items)
        // New items keep the existing selection map. The count is reported again so the listener
        // stays current.
        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    /**
     * Update pending member's status
     */
    fun updatePendingMemberStatus(pendingMember: GroupMembership, acceptedOrDismissed: Boolean, position: Int) {
        // true marks the member approved and false marks it declined. The member then leaves the
        // selection, since handled rows cannot be selected.
        pendingMember.approved = acceptedOrDismissed
        pendingMember.declined = !acceptedOrDismissed
        selectedMembers.remove(pendingMember.id)
        notifyItemChanged(position)
        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    /**
     * Update pending members' status
     */
    fun updatePendingMembersStatus(acceptedAllOrDismissedAll: Boolean) {
        if (selectedMembers.isEmpty()) return
        // The apply sets the flags on the same membership objects the list holds, so rows rebound
        // afterwards show them as handled.
        selectedMembers.mapValues {
            it.value.apply {
                this.approved = acceptedAllOrDismissedAll
                this.declined = !acceptedAllOrDismissedAll
            }
        }
        selectedMembers.clear()
        notifyDataSetChanged()
        // Zero is reported directly because the map was just cleared.
        listener?.onSelectedCountChanged(0)
    }

    /**
     * Clear the selected items
     */
    fun clearSelectedMembers() {
        // Only empties the map. No rows are notified and no count is reported here.
        selectedMembers.clear()
    }

    companion object {
        private const val TYPE_PENDING_MEMBER_CONTROL_ITEM = 2002
        private const val TYPE_PENDING_MEMBER_ITEM = 2003
    }

    /**
     * The adapter's outward listener is the item listener itself. It is handed to each member
     * holder for decline and approve, and called from here for count changes.
     */
    interface GroupPendingMemberListener : GroupPendingMemberItemViewHolder.GroupPendingMemberItemListener
}
