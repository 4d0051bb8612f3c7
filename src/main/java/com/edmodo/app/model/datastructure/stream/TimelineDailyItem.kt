/*
 * Groups the timeline items of one day, optionally marks it as the current day and ties it to a
 * group. It parcels them in a length-prefixed layout with a null flag for each entry.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@JsonDeserialize
data class TimelineDailyItem(val date: Date?,
                             val isCurrentDay: Boolean,
                             var timelineItems: List<TimelineItem?>?=null,
                             val groupId: Long = -1L): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeSerializable(date)
            writeInt(if(isCurrentDay) 1 else 0)
            // The layout is a flag for a null list, then the size, then for each element a 0/1
            // flag followed by the item; for example, [a, null] writes 1, 2, 1, a, 0.
            if (timelineItems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(timelineItems!!.size)
                timelineItems!!.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it?.writeToParcel(dest, flags)
                    }
                }
            }
            // groupId is written last and is -1 when the caller gives none.
            writeLong(groupId)
        }
    }

    companion object {
        @SuppressWarnings("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelineDailyItem> {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order;
            // map rebuilds the list and keeps null slots in their positions.
            override fun createFromParcel(`in`: Parcel)
                    = TimelineDailyItem(`in`.readSerializable() as Date?,
                    `in`.readInt() != 0,
                    if (`in`.readInt() == 0) null else (
                            `in`.readInt().let {
                                idx -> (0 until idx).map { if (`in`.readInt() == 0) null else TimelineItem.CREATOR.createFromParcel(`in`) }
                            }),
                    `in`.readLong())

            override fun newArray(size: Int) = arrayOfNulls<TimelineDailyItem?>(size)

        }
    }
}
