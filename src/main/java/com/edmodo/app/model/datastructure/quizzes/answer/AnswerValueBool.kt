/*
 * Wraps a nullable boolean answer and parcels it as a presence flag followed by the value as 0 or
 * 1.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

data class AnswerValueBool(override val value: Boolean? = false) : Parcelable, AnswerValue<Boolean?> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerValueBool> = object : Parcelable.Creator<AnswerValueBool> {
            override fun createFromParcel(parcel: Parcel): AnswerValueBool {
                // Reads the flag before the value, so null round-trips as null. Null is written as
                // [0] and true as [1, 1].
                return AnswerValueBool(if(parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<AnswerValueBool?> {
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
            dest.writeInt(if(value) 1 else 0)
        }
    }
}
