/*
 * Tracks the grading state of one quiz answer as a status string, with an optional creator.
 * statusInt and resetStatus convert between that string and the numeric codes. writeToParcel and
 * the Creator pass id, quizId, status and creator through a Parcel in the same fixed order.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.LogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

data class QuizGradeAnswer(
    val id: Long,
    val quizId: Long,
    var status: String?,
    val creator: User?
) : Parcelable {

    // 1 = correct, 2 = partially correct, 3 = incorrect, 4 = ungraded.
    @get:JsonIgnore
    val statusInt: Int
        get() = when (status) {
            "correct" -> 1
            "partially_correct" -> 2
            "ungraded" -> 4
            "incorrect" -> 3
            else -> {
                // A null or unknown status is logged and treated as incorrect.
                LogUtil.e { "unrecognized type:" + status }
                3
            }
        }

    /**
     * This is the inverse of statusInt, except that any code outside 1 to 3 becomes "ungraded".
     * For example, an unknown status reads as 3, and passing 3 back here stores "incorrect".
     */
    fun resetStatus(result: Int) {
        status = when (result) {
            1 -> "correct"
            2 -> "partially_correct"
            3 -> "incorrect"
            else -> "ungraded"
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(quizId)
        dest.writeString(status)
        // A 1 flag is followed by the User's own data, and a 0 flag marks a null creator.
        creator.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<QuizGradeAnswer> {
        /**
         * Values are read in the order writeToParcel wrote them. The User is read only when its
         * flag is nonzero.
         */
        override fun createFromParcel(source: Parcel): QuizGradeAnswer = source.run {
            QuizGradeAnswer(
                readLong(),
                readLong(),
                readString(),
                readInt().takeIf { it != 0 }?.let { User.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<QuizGradeAnswer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizGradeAnswer> = Creator()
    }
}
