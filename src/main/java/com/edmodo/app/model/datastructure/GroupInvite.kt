/*
 * Pairs an invite id with the user's answer, where JsonProperty maps the JSON key "accept" onto
 * isAccept.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class GroupInvite(
        val id: Long,
        @JsonProperty("accept")
        val isAccept: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // The Boolean travels as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        out.writeInt(if (isAccept) 1 else 0)
    }

    class Creator : Parcelable.Creator<GroupInvite> {
        override fun createFromParcel(parcel: Parcel) = GroupInvite(parcel.readLong(), parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<GroupInvite>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupInvite> = Creator()
    }
}
