/*
 * Describes one right-hand option of a matching question as a single nullable string, parcelled
 * and read back as that one string.
 */
package com.edmodo.app.model.datastructure.quizzes.question

import android.os.Parcel
import android.os.Parcelable

/**
 * Unlike MatchingLeft, this type carries no key. The empty default applies only when a Kotlin
 * caller omits the argument.
 */
data class MatchingRight(val value: String? = "") : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<MatchingRight> {

        override fun createFromParcel(parcel: Parcel): MatchingRight {
            val value = parcel.readString()
            return MatchingRight(value)
        }

        override fun newArray(size: Int) = arrayOfNulls<MatchingRight>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MatchingRight> = Creator()

    }

}
