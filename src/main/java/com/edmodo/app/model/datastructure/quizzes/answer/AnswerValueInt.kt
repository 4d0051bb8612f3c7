/*
 * Wraps a nullable integer answer, which defaults to 0, and parcels it as a presence flag followed
 * by the value.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

data class AnswerValueInt(override val value: Int? = 0) : Parcelable, AnswerValue<Int?> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerValueInt> = object : Parcelable.Creator<AnswerValueInt> {
            override fun createFromParcel(parcel: Parcel): AnswerValueInt {
                // Reads the flag first so that null comes back as null and not 0. Null is written
                // as [0], and 5 as [1, 5].
                return AnswerValueInt(if(parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<AnswerValueInt?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(value)
        }
    }
}
