/*
 * Shows groups and their users as header rows followed by user rows, with a check box on each user
 * row for picking users. submit replaces both the groups and the set of selected user ids. A click
 * on a user row comes back through onItemClick, which toggles that user's id in the set and
 * redraws. Rows are laid out from each group's userSorted list. getSelectedReminder returns the
 * live set, so callers read the current choice from it.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.AssignmentSelectGroupItemBinding
import com.edmodo.androidlibrary.databinding.AssignmentSelectUserItemBinding
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.data.AssignmentUser

class AssignmentSelectGroupAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AssignmentSelectUserViewHolder.OnItemListener {
    companion object {
        const val INVALID_POSITION = -1
        const val TYPE_GROUP = 1
        const val TYPE_USER = 2
    }

    private var groups: List<AssignmentGroup> = emptyList()
    /**
     * The set holds user ids, not positions. The set given to submit is stored as is, so
     * onItemClick also changes the set the caller passed in.
     */
    private var selectedReminder: HashSet<Long> = hashSetOf()

    fun getGroups(): List<AssignmentGroup> {
        return groups
    }

    fun getSelectedReminder(): HashSet<Long> {
        return selectedReminder
    }

    /**
     * 提交数据
     */
    fun submit(data: List<AssignmentGroup>, selected: HashSet<Long>) {
        this.groups = data
        this.selectedReminder = selected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Header rows plus user rows: groups with 3 and 0 users give 2 + 3 = 5 rows, because an
        // empty group still gets its header.
        return groups.size + groups.sumOf { it.userSorted.size }
    }

    override fun getItemViewType(position: Int): Int {
        val pair = getItemGroupPosition(position)
        return when {
            pair.first != INVALID_POSITION && pair.second != INVALID_POSITION -> TYPE_USER
            pair.first != INVALID_POSITION && pair.second == INVALID_POSITION -> TYPE_GROUP
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GROUP -> AssignmentSelectGroupViewHolder(
                AssignmentSelectGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // The adapter passes itself as the listener, so every user row reports its clicks to
            // onItemClick.
            TYPE_USER -> AssignmentSelectUserViewHolder(
                AssignmentSelectUserItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                this
            )
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AssignmentSelectGroupViewHolder) {
            holder.bind(groups[getItemGroupPosition(position).first])
        } else if (holder is AssignmentSelectUserViewHolder) {
            val pair = getItemGroupPosition(position)
            val user = groups[pair.first].userSorted[pair.second]
            holder.bind(user, isSelected(user))
        }
    }

    /**
     * @return first: position for group
     *         second: position for user
     */
    private fun getItemGroupPosition(position: Int): Pair<Int, Int> {
        // This is the same walk as in AssignmentGroupAdapter but it counts userSorted sizes. With
        // groups of 3 and 0 users, position 4 passes group 0's rows 0 to 3 and reaches group 1's
        // header at row 4, so it returns (1, INVALID_POSITION).
        var localPosition = 0
        groups.forEachIndexed { groupIndex, group ->
            if (position == localPosition) {
                return Pair(groupIndex, INVALID_POSITION)
            }
            localPosition++

            val userPosition = position - localPosition
            if (userPosition < group.userSorted.size) {
                return Pair(groupIndex, userPosition)
            }

            localPosition += group.userSorted.size
        }

        return Pair(INVALID_POSITION, INVALID_POSITION)
    }

    private fun isSelected(user: AssignmentUser): Boolean {
        return selectedReminder.contains(user.id)
    }

    override fun onItemClick(user: AssignmentUser) {
        // A second click on the same user removes the id again; the whole list is then redrawn.
        if (selectedReminder.contains(user.id)) {
            this.selectedReminder.remove(user.id)
        } else {
            this.selectedReminder.add(user.id)
        }
        notifyDataSetChanged()
    }
}
