/*
 * Holds one group's assignment users and derives from them a sorted list and then a filtered list,
 * each cached behind an invalid flag. userSorted orders sourceUsers by the current Sort, and users
 * filters that sorted list with the IUserFilter entries among filters. sort() and filter() only
 * mark caches invalid, and the next read recomputes them, so a changed sort also forces
 * refiltering. The class is Parcelable, writing group, users, sort name and filters in a fixed
 * order that CREATOR reads back in the same order.
 */
package com.edmodo.app.page.todo.assignment.data

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.todo.assignment.tool.IAssignmentFilter
import com.edmodo.app.page.todo.assignment.tool.IUserFilter
import com.edmodo.app.page.todo.assignment.tool.Sort
import com.edmodo.app.page.todo.assignment.tool.SortTool
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

/**
 * Users of an assignment within one group, with cached sorting and filtering
 **/
data class AssignmentGroup(
    val group: Group,
    val sourceUsers: MutableList<AssignmentUser> = ArrayList(),
    private var sort: Sort = Sort.NAME_ASC,
    private val filters: MutableList<IAssignmentFilter<out Any>> = ArrayList()
) : Parcelable {

    companion object {
        // Group id of the direct-submitted group
        const val DIRECT_SUBMITTED_GROUP_ID = Long.MIN_VALUE

        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentGroup> = object : Parcelable.Creator<AssignmentGroup> {
            // Reads fields in exactly the order writeToParcel writes them: group, user count and
            // users, sort name, filter count and filters; a change on one side must be mirrored on
            // the other.
            override fun createFromParcel(source: Parcel): AssignmentGroup {
                val group = Group.CREATOR.createFromParcel(source)

                val groupSize = source.readInt()
                val users = ArrayList<AssignmentUser>(groupSize)
                for(i in 0 until groupSize) {
                    users.add(AssignmentUser.CREATOR.createFromParcel(source))
                }

                // The sort travels by enum name, so renaming a Sort constant makes valueOf throw
                // for parcels written with the old name.
                val sort = Sort.valueOf(source.readString()!!)

                val filters = source.readInt()
                val groupFilters = ArrayList<IAssignmentFilter<out Any>>(filters)
                for(i in 0 until filters) {
                    // Each filter was written with writeParcelable, so it is read back with this
                    // class's loader and cast back to IAssignmentFilter.
                    groupFilters.add(source.readParcelable<Parcelable>(AssignmentGroup::class.java.classLoader) as IAssignmentFilter<out Any>)
                }
                return AssignmentGroup(group, users, sort, groupFilters)
            }

            override fun newArray(size: Int): Array<AssignmentGroup?> = arrayOfNulls(size)
        }

        /**
         * Builds a group with no users, the default NAME_ASC sort and no filters, identified by
         * DIRECT_SUBMITTED_GROUP_ID and labelled with the localized direct-submitted string.
         */
        fun createDirectGroup(): AssignmentGroup {
            val directGroup = Group(DIRECT_SUBMITTED_GROUP_ID,"group",
                AppCore.getStringById(R.string.label_direct_submitted), "#00ff00", false)
            return AssignmentGroup(directGroup)
        }
    }

    /**
     * Starts true so the first read of users computes the list; it is cleared once computed.
     */
    private var isFilterUserInvalid = true
    /**
     * Reused across recomputations: it is cleared and refilled, so a list returned earlier from
     * users changes in place.
     */
    private var usersAfterFilter: MutableList<AssignmentUser> = ArrayList()

    /**
     * Starts true so the first read of userSorted sorts sourceUsers.
     */
    private var isSortUserInvalid = true
    private var usersAfterSort: List<AssignmentUser> = emptyList()

    val groupColor get() = group.hexColor

    val groupName get() = group.name

    val userSorted: List<AssignmentUser>
        get() {
            // Only sort() marks this cache invalid; until then the same sorted list is returned.
            if(isSortUserInvalid.not()) {
                return usersAfterSort
            }

            // sortedWith returns a new list, so sourceUsers keeps its own order.
            val sortedUsers = when(sort) {
                Sort.NAME_ASC -> sourceUsers.sortedWith(SortTool.nameAsc)
                Sort.NAME_DESC -> sourceUsers.sortedWith(SortTool.nameDesc)
                Sort.GRADE_ASC -> sourceUsers.sortedWith(SortTool.gradeAsc)
                Sort.GRADE_DESC -> sourceUsers.sortedWith(SortTool.gradeDesc)
            }
            usersAfterSort = sortedUsers

            isSortUserInvalid = false
            return usersAfterSort
        }

    val users: List<AssignmentUser>
        get() {
            if(isFilterUserInvalid.not()) {
                return usersAfterFilter
            }
            usersAfterFilter.clear()

            // Only IUserFilter entries act here; other kinds of filter in the list have no effect
            // on this getter.
            val userFilters = filters.filterIsInstance<IUserFilter>()
            // With no user filter every sorted user is kept; otherwise a user is kept when any
            // filter accepts it, e.g. one filter accepting user A and another accepting user B
            // keep both, in sorted order.
            if(userFilters.isEmpty()) {
                usersAfterFilter.addAll(userSorted)
            } else {
                // Keep users matching at least one user filter
                val willAdded = userSorted.filter { user ->
                    userFilters.any { it.filter(user) }
                }
                usersAfterFilter.addAll(willAdded)
            }

            isFilterUserInvalid = false
            return usersAfterFilter
        }

    /**
     * An unchanged sort is a no-op that keeps both caches; a new sort invalidates the sorted list
     * and, because users is built from it, the filtered list too.
     */
    fun sort(condition: Sort) {
        if(this.sort == condition) {
            return
        }
        this.sort = condition
        invalidSortUser()
        invalidFilterUser()
    }

    /**
     * Replaces the whole filter list rather than adding to it; only the filtered cache is
     * invalidated because sorting does not depend on filters.
     */
    fun filter(filters: List<IAssignmentFilter<out Any>>) {
        this.filters.clear()
        this.filters.addAll(filters)
        invalidFilterUser()
    }

    private fun invalidSortUser() {
        isSortUserInvalid = true
    }

    private fun invalidFilterUser() {
        isFilterUserInvalid = true
    }

    override fun describeContents() = 0

    /**
     * Each filter is cast to Parcelable, so every entry in filters must implement Parcelable or
     * writing throws ClassCastException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        group.writeToParcel(dest, flags)

        dest.writeInt(sourceUsers.size)
        sourceUsers.forEach { it.writeToParcel(dest, flags) }

        dest.writeString(sort.name)

        dest.writeInt(filters.size)
        filters.forEach { dest.writeParcelable(it as Parcelable, flags) }
    }
}
