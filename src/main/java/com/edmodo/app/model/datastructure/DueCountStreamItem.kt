/*
 * Carries late, upcoming and completed counts as a stream item. Jackson can deserialize it, and it
 * is parcelled as three ints in field order. The no-arg constructor gives Jackson a zeroed
 * instance, which it fills through the var properties.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Counts of late, upcoming and completed items.
 */
@JsonDeserialize
data class DueCountStreamItem(var late: Int,
                              var upcoming: Int,
                              var completed: Int) : StreamItem, Parcelable {
    constructor() : this(0, 0, 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(late)
        out.writeInt(upcoming)
        out.writeInt(completed)
    }

    /**
     * Negative counts count as zero here, so (0, -1, 0) is empty, while (0, 0, 1) is not.
     */
    fun isEmpty(): Boolean = isEmpty

    @get:JsonIgnore
    @get:JvmName("isEmptyProp") val isEmpty: Boolean get() = late <= 0 && upcoming <= 0 && completed <= 0

    /**
     * This is a fixed type code that the item reports to the stream, and the getter is kept out of
     * JSON.
     */
    @get:JsonIgnore
    override val nestedItemType: Int
        get() = 201

    class Creator : Parcelable.Creator<DueCountStreamItem> {
        override fun createFromParcel(parcel: Parcel): DueCountStreamItem {
            return DueCountStreamItem(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DueCountStreamItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DueCountStreamItem> = Creator()
    }
}
