/*
 * Wraps a nullable list of boolean answers. It parcels the list as a presence flag, then the list
 * size, then one 0 or 1 int per element.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

data class AnswerValueBoolList(override val value: List<Boolean>?) : Parcelable, AnswerValue<List<Boolean>?> {

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<AnswerValueBoolList> {
            override fun createFromParcel(parcel: Parcel): AnswerValueBoolList {
                // Reads back the layout writeToParcel produces, reading exactly size ints in
                // order. [true, false] is written as [1, 2, 1, 0], and null as [0] alone.
                return AnswerValueBoolList(if (parcel.readInt() == 0) null
                else  0.until(parcel.readInt()).map { parcel.readInt() != 0 })
            }

            override fun newArray(size: Int): Array<AnswerValueBoolList?> {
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
            dest.writeInt(value.size)
            value.forEach {
                dest.writeInt(if(it) 1 else 0)
            }
        }
    }

}
