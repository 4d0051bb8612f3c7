/*
 * Represents a task's class as a name and a hex colour, and serves it to callers through the
 * GenericClass interface. It is parcelled as two strings, className then hexColor, and the Creator
 * reads them back in that same order.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.fasterxml.jackson.annotation.JsonIgnore

data class TaskClass(
    val className: String?,
    override val hexColor: String?
) : GenericClass, Parcelable {
    @get:JsonIgnore
    override val name: String? get() = className

    /**
     * TaskClass carries no class id or class type, so these two getters return the same constants
     * for every instance.
     */
    @get:JsonIgnore
    override val classId: Long get() = 0

    @get:JsonIgnore
    override val classType: String get() = ""

    override fun describeContents(): Int = 0

    /**
     * writeString accepts null, so both fields round-trip without presence flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(className)
        parcel.writeString(hexColor)
    }

    class Creator : Parcelable.Creator<TaskClass> {
        override fun createFromParcel(parcel: Parcel): TaskClass {
            return TaskClass(
                className = parcel.readString(),
                hexColor = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TaskClass?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskClass> = Creator()
    }
}
