/*
 * Describes a class in the class chooser, with its id, name, optional hex color and whether it is
 * selected. It is passed between Android components as a `Parcelable`. `writeToParcel` and
 * `CREATOR` must keep the same field order, because a parcel is read back by position and not by
 * name.
 */
package com.edmodo.app.model.datastructure.guidance

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.planner.CustomClass

/**
 * The class chooser item
 * It contains the class data and the background color
 */
data class ClassColor(
        override val classId: Long,
        override var name: String?,
        override var hexColor: String? = null,
        var isSelected: Boolean = false)
    : CustomClass(classId, name, hexColor), Parcelable {

    /**
     * Leaves the color unset and the item unselected.
     */
    constructor(classId: Long, name: String?) : this(classId, name, null, false)

    constructor(classId: Long, name: String?, hexColor: String?) : this(classId, name, hexColor, false)

    /**
     * The write order long, string, string, int must match the read order in `createFromParcel`.
     * Reordering either side shifts every field after the change.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(classId)
        writeString(name)
        writeString(hexColor)
        // A parcel has no boolean writer, so the flag is stored as 1 or 0. It is read back as `!=
        // 0`.
        writeInt((if (isSelected) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassColor> = object : Parcelable.Creator<ClassColor> {
            override fun createFromParcel(source: Parcel): ClassColor =
                    ClassColor(
                            source.readLong(),
                            source.readString(),
                            source.readString(),
                            source.readInt() != 0
                    )

            override fun newArray(size: Int): Array<ClassColor?> = arrayOfNulls(size)
        }
    }
}
