/*
 * Represents a stream entry that holds only a count, probably of scheduled posts. The nested item
 * type is fixed at 29, and the parcel holds that single int.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
class ScheduledPostsSwitchStreamItem(val count: Int) : StreamItem {
    private constructor(parcel: Parcel) : this(
        count =         parcel.readInt()
    )

    /**
     * Constant, so every instance reports the same type whatever its count.
     */
    @get:JsonIgnore
    override val nestedItemType get() = 29

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        with(dest) {
            writeInt(count)
        }
    }

    companion object CREATOR : Parcelable.Creator<ScheduledPostsSwitchStreamItem> {
        override fun createFromParcel(parcel: Parcel): ScheduledPostsSwitchStreamItem {
            return ScheduledPostsSwitchStreamItem(parcel)
        }

        override fun newArray(size: Int): Array<ScheduledPostsSwitchStreamItem?> {
            return arrayOfNulls(size)
        }
    }
}
