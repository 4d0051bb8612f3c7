/*
 * Holds a quiz subject's id, name and update time, and lets Android pass it between components as
 * a Parcelable. writeToParcel and Creator.createFromParcel must write and read the same fields in
 * the same order: id, then subject, then updateAt.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class QuizSubject(
        val id: Long?,
        val subject: String?,
        val updateAt: Date?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // A nullable Long has no direct Parcel form, so a 0/1 flag is written before it.
            // createFromParcel reads the flag and skips readLong when it is 0.
            if (id == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(id)
            }
            writeString(subject)
            writeSerializable(updateAt)
        }
    }

    class Creator : Parcelable.Creator<QuizSubject> {
        override fun createFromParcel(parcel: Parcel): QuizSubject {
            return QuizSubject(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<QuizSubject?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizSubject> = Creator()
    }
}
