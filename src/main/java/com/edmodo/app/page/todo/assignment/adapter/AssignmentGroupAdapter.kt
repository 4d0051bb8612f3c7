/*
 * Shows assignment groups as one flat list in which each group header row is followed by one row
 * per user in that group. submit stores the full list, and doSort and doFilter store the sort or
 * the filters. All three call applyChange, which rebuilds filterGroups and redraws every row. Each
 * position-based method maps a flat row back to a group index and a user index through
 * getItemGroupPosition. The indices passed to callback point into getFilterGroups, not getGroups.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.AssignmentGroupItemBinding
import com.edmodo.androidlibrary.databinding.AssignmentUserItemBinding
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.tool.IAssignmentFilter
import com.edmodo.app.page.todo.assignment.tool.IGroupFilter
import com.edmodo.app.page.todo.assignment.tool.Sort

class AssignmentGroupAdapter(
    var callback: IGroupUserCallback? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val INVALID_POSITION = -1
        const val TYPE_GROUP = 1
        const val TYPE_USER = 2
    }

    /**
     * groups holds what submit received and filterGroups holds the groups shown. Both lists hold
     * the same group objects, so the sorting and filtering that applyChange does on each group
     * also shows up in the groups returned by getGroups.
     */
    internal var groups: List<AssignmentGroup> = emptyList()
    internal var filterGroups: List<AssignmentGroup> = emptyList()

    internal var filters: List<IAssignmentFilter<*>> = emptyList()
    private var sort: Sort = Sort.NAME_ASC

    fun getGroups(): List<AssignmentGroup> {
        return groups
    }

    fun getFilterGroups(): List<AssignmentGroup> {
        return filterGroups
    }

    fun getFilters(): List<IAssignmentFilter<*>> {
        return filters
    }

    fun doSort(sort: Sort) {
        // An unchanged sort skips the rebuild; submit always rebuilds.
        if (this.sort == sort) {
            return
        }
        this.sort = sort
        applyChange()
    }

    fun doFilter(filters: List<IAssignmentFilter<*>>) {
        // The check uses list equality, so passing an equal new list leaves filterGroups as it is.
        if (this.filters == filters) {
            return
        }
        this.filters = filters
        applyChange()
    }

    /**
     * 提交数据
     */
    fun submit(data: List<AssignmentGroup>) {
        groups = data
        applyChange()
    }

    /**
     * 应用过滤条件
     */
    private fun applyChange() {
        // Only IGroupFilter entries decide which groups stay. A group is kept when any one of them
        // accepts it, so adding group filters widens the result instead of narrowing it. With no
        // group filters, every group stays.
        val groupFilters = filters.filterIsInstance<IGroupFilter>()
        filterGroups = if (groupFilters.isEmpty()) {
            groups.toList()
        } else {
            groups.filter { group -> groupFilters.any { it.filter(group) } }
        }
        // Each kept group gets the current sort and the whole filter list, group filters included.
        filterGroups.forEach {
            it.sort(sort)
            it.filter(filters)
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // There is one row per group header plus one per user, so groups with 2 and 1 users give 5
        // rows.
        return filterGroups.size + filterGroups.sumOf { it.users.size }
    }

    override fun getItemViewType(position: Int): Int {
        val pair = getItemGroupPosition(position)
        return when {
            pair.first != INVALID_POSITION && pair.second != INVALID_POSITION -> TYPE_USER
            // A position past the last row maps to two INVALID_POSITION values and gets the base
            // view type, which onCreateViewHolder turns into UnknownTypeViewHolder.
            pair.first != INVALID_POSITION && pair.second == INVALID_POSITION -> TYPE_GROUP
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GROUP -> AssignmentGroupViewHolder(
                AssignmentGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_USER -> AssignmentUserViewHolder(
                AssignmentUserItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AssignmentGroupViewHolder) {
            holder.bind(filterGroups[getItemGroupPosition(position).first])
        } else if (holder is AssignmentUserViewHolder) {
            // The anonymous callback captures pair, so a click reports the indices the row had
            // when it was bound.
            val pair = getItemGroupPosition(position)
            val user = filterGroups[pair.first].users[pair.second]
            holder.bind(user, object : AssignmentUserViewHolder.IUserCallback {
                override fun onGradeClick() {
                    callback?.onGradeClick(pair.first, pair.second)
                }

                override fun onUnreadClick() {
                    callback?.onUnreadClick(pair.first, pair.second)
                }

                override fun onItemClick() {
                    callback?.onItemClick(pair.first, pair.second)
                }

            })
        }
    }

    /**
     * @return first: position for group
     *         second: position for user
     */
    private fun getItemGroupPosition(position: Int): Pair<Int, Int> {
        // localPosition is the flat row of the current group's header. For groups with 2 and 1
        // users at position 4: group 0's header is row 0 and its users take rows 1 and 2, so
        // localPosition becomes 3. Group 1's header is row 3, localPosition then becomes 4,
        // userPosition is 0, and the result is (1, 0).
        var localPosition = 0
        filterGroups.forEachIndexed { groupIndex, assignmentGroup ->
            if (position == localPosition) {
                return Pair(groupIndex, INVALID_POSITION)
            }
            localPosition++

            val userPosition = position - localPosition
            if (userPosition < assignmentGroup.users.size) {
                return Pair(groupIndex, userPosition)
            }

            localPosition += assignmentGroup.users.size
        }

        return Pair(INVALID_POSITION, INVALID_POSITION)
    }

    interface IGroupUserCallback {
        fun onGradeClick(groupPosition: Int, userPosition: Int)
        fun onUnreadClick(groupPosition: Int, userPosition: Int)
        fun onItemClick(groupPosition: Int, userPosition: Int)
    }
}
