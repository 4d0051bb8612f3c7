/*
 * Holds a parent code and whether it is valid, and carries both in a Parcel as a string followed
 * by an int.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class ParentCodeValidate(val parentCode: String?, val valid: Boolean) : Parcelable {

    /**
     * Reads the int that writeToParcel stores, 1 for true and 0 for false; any non-zero value
     * becomes true.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parentCode)
        dest.writeInt((if (valid) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentCodeValidate> = object : Parcelable.Creator<ParentCodeValidate> {
            override fun createFromParcel(source: Parcel): ParentCodeValidate = ParentCodeValidate(source)

            override fun newArray(size: Int): Array<ParentCodeValidate?> = arrayOfNulls(size)
        }
    }
}
