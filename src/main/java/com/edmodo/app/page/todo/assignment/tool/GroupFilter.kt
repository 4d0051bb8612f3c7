/*
 * A parcelable group filter that matches an assignment group by its id and shows a name as its
 * label. createFromParcel reads the id and then the name, in the same order that writeToParcel
 * writes them.
 */
package com.edmodo.app.page.todo.assignment.tool

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.page.todo.assignment.data.AssignmentGroup

data class GroupFilter(
    val groupId: Long,
    val groupName: String,
) : IGroupFilter, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupFilter> =
            object : Parcelable.Creator<GroupFilter> {
                override fun createFromParcel(parcel: Parcel) =
                    GroupFilter(
                        groupId = parcel.readLong(),
                        groupName = parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<GroupFilter>(size)
            }
    }

    /**
     * When the group has no name, the id is used as text instead, so id 42 gives the label "42".
     */
    constructor(group: AssignmentGroup) : this(group.group.id, group.groupName ?: group.group.id.toString())

    override fun filter(data: AssignmentGroup): Boolean {
        // Only the id is compared; the name plays no part in matching.
        return groupId == data.group.id
    }

    override fun getLabel(): String {
        return groupName
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeLong(groupId)
            writeString(groupName)
        }
}
