/*
 * One section of an agenda: its position among the sections and its blocks in display order.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable

/**
 * position is a var and is part of the generated equals and hashCode, so reassigning it changes
 * how a section compares.
 */
data class AgendaSection(
    var position: Int = 0,
    val blocks: List<AgendaBlock?>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        // writeTypedList handles a null list and null items. A null blocks list comes back as
        // null, and a null item comes back as a null entry.
        dest.writeTypedList(blocks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaSection> = object : Parcelable.Creator<AgendaSection> {
            // Reads position first and then the list, rebuilding each block through
            // AgendaBlock.CREATOR.
            override fun createFromParcel(source: Parcel) =
                AgendaSection(source.readInt(), source.createTypedArrayList(AgendaBlock.CREATOR))

            override fun newArray(size: Int): Array<AgendaSection?> = arrayOfNulls(size)
        }
    }
}
