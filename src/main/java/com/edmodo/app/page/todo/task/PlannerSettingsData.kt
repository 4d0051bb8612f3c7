/*
 * Carries the planner group memberships, custom classes and an optional to-do notification across
 * a Parcel. writeToParcel and createFromParcel must stay in step. Each field starts with a 1 or 0
 * presence flag, and each present list is followed by its size and its entries. Any change to the
 * order on one side must be mirrored on the other, or every later read is shifted.
 */
package com.edmodo.app.page.todo.task

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.TodoNotification
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass

data class PlannerSettingsData(
    val groupMembershipList: List<GroupMembership?>?,
    val customClassList: List<CustomClass?>?,
    val todoNotification: TodoNotification? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Group memberships are written inline with a flag per entry. For the list [a, null], the
        // parcel gets 1, 2, 1, a's fields, 0.
        this.groupMembershipList?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                it?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: run {
                    parcel.writeInt(0)
                }
            }
        } ?: run {
            parcel.writeInt(0)
        }


        this.customClassList?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                // writeParcelable records each entry's class and handles null itself, so this list
                // needs no per-entry flag. It is read back with readParcelable.
                parcel.writeParcelable(it, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        this.todoNotification?.apply {
            parcel.writeInt(1)
            this.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlannerSettingsData> {
        override fun createFromParcel(parcel: Parcel): PlannerSettingsData {
            return PlannerSettingsData(
                groupMembershipList = if (parcel.readInt() != 0) {
                    ArrayList<GroupMembership?>().apply {
                        // The range end is read once, before the loop, so the size int is consumed
                        // before the first entry's flag.
                        for (i in 0 until parcel.readInt()) {
                            this.add(
                                (if (parcel.readInt() != 0) {
                                    GroupMembership.CREATOR.createFromParcel(parcel)
                                } else {
                                    null
                                })
                            )
                        }
                    }
                } else {
                    null
                },
                customClassList = if (parcel.readInt() != 0) {
                    ArrayList<CustomClass?>().apply {
                        for (i in 0 until parcel.readInt()) {
                            this.add(
                                parcel.readParcelable(PlannerSettingsData::class.java.classLoader)
                            )
                        }
                    }

                } else {
                    null
                },
                todoNotification = if (parcel.readInt() != 0) {
                    // Read only after both lists, matching the last block that writeToParcel
                    // writes.
                    TodoNotification.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PlannerSettingsData?> {
            return arrayOfNulls(size)
        }
    }
}
