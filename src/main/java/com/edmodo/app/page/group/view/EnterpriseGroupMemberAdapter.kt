/*
 * Lists group memberships, binding each row with the viewer's role and the viewer's own
 * membership, which are fixed at construction and passed to every bind. The three update helpers
 * find a row by matching membership id. Each scans from the start, skips null entries and acts
 * only on the first match.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.EnterpriseGroupMemberItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class EnterpriseGroupMemberAdapter(
    private val callback: OnItemClickCallback?,
    private val currentGroupRole: Role?,
    private val currentMembership: GroupMembership?,
) : BaseRecyclerAdapter<GroupMembership>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EnterpriseGroupMemberViewHolder(
            EnterpriseGroupMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback
        )
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? EnterpriseGroupMemberViewHolder)?.bind(
            getItem(position),
            currentGroupRole,
            currentMembership,
        )
    }

    /**
     * A null argument, or no matching id, leaves the list unchanged.
     */
    fun updateMember(updatedGroupMembership: GroupMembership?) {
        if (updatedGroupMembership == null) return

        val listSize = getListSize()
        for (i in 0 until listSize) {
            val groupMembership = list[i] ?: continue
            if (groupMembership.id == updatedGroupMembership.id) {
                update(i, updatedGroupMembership)
                break
            }
        }
    }

    /**
     * Replaces the first entry with the same id. If no id matches, the membership is appended with
     * add.
     */
    fun updateOrAddMember(updatedGroupMembership: GroupMembership?) {
        if (updatedGroupMembership == null) return

        val listSize = getListSize()
        for (i in 0 until listSize) {
            val groupMembership = list[i] ?: continue
            if (groupMembership.id == updatedGroupMembership.id) {
                update(i, updatedGroupMembership)
                return
            }
        }

        add(updatedGroupMembership)
    }

    fun removeMember(groupMembership: GroupMembership?) {
        if (groupMembership == null) return

        val listSize = getListSize()
        for (i in 0 until listSize) {
            val oldGroupMembership = list[i] ?: continue
            if (oldGroupMembership.id == groupMembership.id) {
                // remove is given getBodyPosition(i), a value converted from the list index i, and
                // not i itself.
                remove(getBodyPosition(i))
                break
            }
        }
    }

    /**
     * Both callbacks receive the membership last bound to the clicked row, which may be null.
     */
    interface OnItemClickCallback {
        fun onMemberItemClick(membership: GroupMembership?)
        fun onMemberMessageClick(membership: GroupMembership?)
    }
}
