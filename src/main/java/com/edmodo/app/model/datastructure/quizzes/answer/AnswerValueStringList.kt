/*
 * Wraps a nullable list of text answers and parcels it with the platform's string-list helpers, so
 * the whole list is written in one step and read back in one step.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

data class AnswerValueStringList(override val value: List<String>?) : Parcelable,
    AnswerValue<List<String>?> {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(value)
    }

    class Creator : Parcelable.Creator<AnswerValueStringList> {

        override fun createFromParcel(parcel: Parcel): AnswerValueStringList {
            // createStringArrayList returns null when writeStringList was given null, so a missing
            // list stays null and an empty list comes back empty.
            val value = parcel.createStringArrayList()
            return AnswerValueStringList(value)
        }

        override fun newArray(size: Int) = arrayOfNulls<AnswerValueStringList>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnswerValueStringList> = Creator()

    }

}
