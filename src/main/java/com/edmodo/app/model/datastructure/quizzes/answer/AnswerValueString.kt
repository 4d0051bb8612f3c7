/*
 * Wraps a single nullable text answer and writes it to a parcel as one string, which Creator reads
 * back unchanged, null included.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty-string default applies only when a Kotlin caller omits the argument. A null read from
 * the parcel stays null.
 */
data class AnswerValueString(override val value: String? = "") : Parcelable, AnswerValue<String?> {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<AnswerValueString> {

        override fun createFromParcel(parcel: Parcel): AnswerValueString {
            val value = parcel.readString()
            return AnswerValueString(value)
        }

        override fun newArray(size: Int) = arrayOfNulls<AnswerValueString>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnswerValueString> = Creator()

    }

}
