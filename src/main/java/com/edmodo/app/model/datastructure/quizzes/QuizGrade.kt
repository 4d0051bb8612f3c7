/*
 * Holds an optional id, a grade string and an update time, and flattens them into a Parcel that
 * the Creator rebuilds in the same order.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class QuizGrade(
    val id: Long?,
    val grade: String?,
    val updateAt: Date?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeLong cannot take null, so a 0 flag stands for a null id. Otherwise a 1 flag is
        // followed by the value.
        id.apply {
            if (this == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(this)
            }
        }
        dest.writeString(grade)
        dest.writeSerializable(updateAt)
    }

    class Creator : Parcelable.Creator<QuizGrade> {
        override fun createFromParcel(source: Parcel): QuizGrade = source.run {
            QuizGrade(
                readInt().takeIf { it != 0 }?.let { readLong() },
                readString(),
                readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<QuizGrade?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizGrade> = Creator()
    }
}
