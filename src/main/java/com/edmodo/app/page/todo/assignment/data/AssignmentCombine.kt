/*
 * Bundles a timeline item with its assignment groups and users so they can travel together through
 * a Parcel. writeToParcel writes the item, then each list as a count followed by its elements.
 * Creator.createFromParcel reads them back in exactly that order, so the two must change together.
 */
package com.edmodo.app.page.todo.assignment.data

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.TimelineItem

data class AssignmentCombine(
    val timelineItem: TimelineItem,
    val groups: List<AssignmentGroup>,
    val users: List<AssignmentUser>
) : Parcelable {
    class Creator : Parcelable.Creator<AssignmentCombine> {
        override fun createFromParcel(parcel: Parcel): AssignmentCombine {
            return AssignmentCombine(
                (TimelineItem.CREATOR.createFromParcel(parcel)),
                (mutableListOf<AssignmentGroup>().apply {
                    // The count written before the groups tells how many group records to read; an
                    // empty list round-trips as a count of zero.
                    val groupSize = parcel.readInt()
                    repeat(groupSize) {
                        add(AssignmentGroup.CREATOR.createFromParcel(parcel))
                    }
                }),
                (mutableListOf<AssignmentUser>().apply {
                    val userSize = parcel.readInt()
                    repeat(userSize) {
                        add(AssignmentUser.CREATOR.createFromParcel(parcel))
                    }
                })
            )
        }

        override fun newArray(size: Int): Array<AssignmentCombine?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        timelineItem.writeToParcel(out, flags)

        out.writeInt(groups.size)
        groups.forEach { group ->
            group.writeToParcel(out, flags)
        }

        out.writeInt(users.size)
        users.forEach { user ->
            user.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentCombine> = Creator()
    }
}
