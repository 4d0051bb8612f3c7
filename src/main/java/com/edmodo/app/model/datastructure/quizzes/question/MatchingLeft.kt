/*
 * Describes one left-hand item of a matching question as an integer key plus optional text,
 * parcelled as an int followed by a string.
 */
package com.edmodo.app.model.datastructure.quizzes.question

import android.os.Parcel
import android.os.Parcelable

data class MatchingLeft(val key: Int, val value: String? = "") : Parcelable {

    override fun describeContents() = 0

    /**
     * key is a primitive Int and is always written. Only value may be null, and readString returns
     * that null as null rather than the empty default.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(key)
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<MatchingLeft> {

        override fun createFromParcel(parcel: Parcel): MatchingLeft {
            val key = parcel.readInt()
            val value = parcel.readString()
            return MatchingLeft(key, value)
        }

        override fun newArray(size: Int) = arrayOfNulls<MatchingLeft>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MatchingLeft> = Creator()

    }

}
