/*
 * Holds the result of a username check (the name, a message, and taken/valid flags) and flattens
 * it into an Android Parcel.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class ValidateUsername(
    val username: String?,
    val message: String?,
    val taken: Boolean,
    val valid: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(message)
        // Booleans are written as 1 or 0 ints. createFromParcel reads them back in this same order
        // and treats any nonzero value as true.
        dest.writeInt(if (taken) 1 else 0)
        dest.writeInt(if (valid) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ValidateUsername> {
        override fun createFromParcel(parcel: Parcel) = ValidateUsername(
            username = parcel.readString(),
            message = parcel.readString(),
            taken = parcel.readInt() != 0,
            valid = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ValidateUsername>(size)
    }
}
