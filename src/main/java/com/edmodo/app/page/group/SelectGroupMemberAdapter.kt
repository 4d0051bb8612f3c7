/*
 * Lists group memberships with a checkbox on each row and keeps at most one box checked. The
 * adapter remembers selectedPosition, and each bound row is told whether it is that position. A
 * row's checkbox callback updates the position and reports the chosen membership, or null, to the
 * listener. It then redraws every row, which clears any box checked before.
 */
package com.edmodo.app.page.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.GroupMemberItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.adapter.BaseViewHolder

class SelectGroupMemberAdapter (private val mListener : SelectGroupMemberAdapterListener): BaseRecyclerAdapter<GroupMembership>() {
    /**
     * The adapter position of the checked row, or null when no row is checked.
     */
    private var selectedPosition: Int? = null

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            GroupMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupMemberViewHolder(binding)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as GroupMemberViewHolder).setGroupMemberShip(item, position, position == selectedPosition) { index, isChecked ->
            if (isChecked) {
                selectedPosition = index
                mListener.onGroupMemberSelected(item)
            } else {
                selectedPosition = null
                mListener.onGroupMemberSelected(null)
            }
            // Rebinding every row unchecks the row that was selected before.
            notifyDataSetChanged()
        }
    }

    class GroupMemberViewHolder(
        private val binding: GroupMemberItemBinding
    ) : BaseViewHolder(binding) {
        override fun getBinding(): GroupMemberItemBinding {
            return binding
        }

        fun setGroupMemberShip(
            groupMemberShip: GroupMembership?,
            position: Int,
            isSelected: Boolean,
            onGroupSelectedChange: (position: Int, isChecked: Boolean) -> Unit
        ) {
            binding.textViewName.text = groupMemberShip?.userName
            groupMemberShip?.user?.let {
                StackedAvatarsLayoutManager(binding.stackedAvatarsContainer.stackedAvatarsContainer)
                    .setAvatars(listOf(it), 0L)
            }
            // The listener is detached first so that setting isChecked below on a recycled view
            // does not fire the previous row's callback.
            binding.checkBoxSelected.setOnCheckedChangeListener(null)
            binding.checkBoxSelected.isChecked = isSelected
            binding.checkBoxSelected.setOnCheckedChangeListener { _, isChecked ->
                onGroupSelectedChange(position, isChecked)
            }

        }
    }

    /**
     * Receives the membership that was just checked, or null when the checked box is unchecked.
     */
    interface SelectGroupMemberAdapterListener {
        fun onGroupMemberSelected(groupMembership: GroupMembership?)
    }
}
