/*
 * Holds a group level as a key and display-name pair, sent as two nullable strings. The Creator
 * must read them in the order they are written, key then name.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class GroupLevel(
        val key: String?,
        val name: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<GroupLevel> {
        override fun createFromParcel(parcel: Parcel) = GroupLevel(parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<GroupLevel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupLevel> = Creator()
    }
}
