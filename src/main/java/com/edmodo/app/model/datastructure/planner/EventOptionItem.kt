/*
 * Describes one selectable option by its position, an optional key, its display text and a
 * selected flag, and can be passed through a Parcel. The secondary constructors leave key null and
 * isSelect false when these are not given.
 */
package com.edmodo.app.model.datastructure.planner

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * A data structure represents an event option.
 */
data class EventOptionItem(
    var index: Int,
    var key: String?,
    var value: CharSequence?,
    var isSelect: Boolean
) : Parcelable {

    constructor(index: Int, value: CharSequence?) : this(index, null, value, false)

    constructor(index: Int, key: String?, value: CharSequence?) : this(index, key, value, false)

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(key)
        // TextUtils keeps a styled CharSequence's spans through the parcel, which writeString
        // would drop, and the Creator reads it back at this same position with
        // CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(value, dest, flags)
        // The flag is stored as 1 or 0, and the Creator reads any nonzero int back as true.
        dest.writeInt(if (isSelect) 1 else 0)
    }

    class Creator : Parcelable.Creator<EventOptionItem> {
        public override fun createFromParcel(`in`: Parcel): EventOptionItem {
            return EventOptionItem(`in`.readInt(), `in`.readString(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`), `in`.readInt() != 0)
        }

        public override fun newArray(size: Int): Array<EventOptionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<EventOptionItem> = Creator()
    }
}
