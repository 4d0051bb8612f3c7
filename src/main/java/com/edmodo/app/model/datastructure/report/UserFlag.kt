/*
 * Wraps a single flagged boolean so it can be passed in a Parcel.
 */
package com.edmodo.app.model.datastructure.report

import android.os.Parcel
import android.os.Parcelable

data class UserFlag(val flagged: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserFlag> {
            override fun newArray(size: Int): Array<UserFlag?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): UserFlag {
                return UserFlag(parcel.readInt() != 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The boolean is written to the Parcel as an int, 1 for true and 0 for false. On read,
            // any nonzero value becomes true, so this mapping must stay in step with
            // createFromParcel.
            writeInt(if (flagged) 1 else 0)
        }
    }
}
