/*
 * Holds a single nullable string answer value, written to a parcel as one string and rebuilt by
 * Creator from one matching read.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The annotation is given no arguments, so no custom deserializer is named. Unlike
 * AnswerValueString, value has no default, so every caller must pass it, even when it is null.
 */
@JsonDeserialize
data class Default(override val value: String?) : AnswerValue<String?>, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<Default> {

        override fun createFromParcel(parcel: Parcel): Default {
            val value = parcel.readString()
            return Default(value)
        }

        override fun newArray(size: Int) = arrayOfNulls<Default>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = Creator()

    }

}
