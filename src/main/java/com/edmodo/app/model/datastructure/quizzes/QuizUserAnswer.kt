/*
 * Holds a graded quiz answer and passes it between Android components as a Parcelable. The status
 * is kept as a string and converted to and from the integer STATUS_* codes by getStatusInt and
 * resetStatus. writeToParcel and CREATOR must handle the same fields in the same order. The
 * attachment is preceded by a presence flag, and the answer goes through writeParcelable so its
 * concrete AnswerValue class comes back.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValue
import com.edmodo.library.core.LogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

data class QuizUserAnswer(
        override val id: Long,
        val isCorrect: Boolean,
        var points: Double = 0.0,
        val pointsTotal: Int = 0,
        var status: String?,
        val libraryItemId: Long = 0,
        val attachment: File? = null,
        val quizQuestionId: Long = 0,
        var version: Int = 0,
        val comment: String? = null,
        var answer: AnswerValue<*>? = null
) : Parcelable, LongIdentifiable {

    @get:JsonIgnore
    val statusInt: Int get() {
        return when (status) {
            CORRECT -> STATUS_CORRECT
            PARTIALLY_CORRECT -> STATUS_PARTIALLY_CORRECT
            INCORRECT -> STATUS_INCORRECT
            UNGRADED -> STATUS_UNGRADED
            else -> {
                LogUtil.e { "unrecognized type:${status}" }
                STATUS_UNKNOWN
            }
        }
    }

    /**
     * Reverses getStatusInt. Any code outside 1 to 3, including STATUS_UNKNOWN (-1), sets the
     * status to "ungraded".
     */
    fun resetStatus(status: Int) {
        this.status = when (status) {
            STATUS_CORRECT -> CORRECT
            STATUS_PARTIALLY_CORRECT -> PARTIALLY_CORRECT
            STATUS_INCORRECT -> INCORRECT
            else -> UNGRADED
        }
    }

    companion object {
        const val CORRECT = "correct"
        const val PARTIALLY_CORRECT = "partially_correct"
        const val INCORRECT = "incorrect"
        const val UNGRADED = "ungraded"

        const val STATUS_CORRECT = 1
        const val STATUS_PARTIALLY_CORRECT = 2
        const val STATUS_INCORRECT = 3
        const val STATUS_UNGRADED = 4

        const val STATUS_UNKNOWN = -1

        @JvmField
        val CREATOR: Parcelable.Creator<QuizUserAnswer> = object : Parcelable.Creator<QuizUserAnswer> {
            override fun createFromParcel(parcel: Parcel): QuizUserAnswer {
                // Reads the fields in exactly the order writeToParcel writes them. The int before
                // the attachment is its presence flag, and the answer's class is resolved with
                // this class's class loader.
                return QuizUserAnswer(
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else File.CREATOR.createFromParcel(parcel),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readParcelable<AnswerValue<*>>(QuizUserAnswer::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<QuizUserAnswer?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (isCorrect) 1 else 0)
        dest.writeDouble(points)
        dest.writeInt(pointsTotal)
        dest.writeString(status)
        dest.writeLong(libraryItemId)
        // A missing attachment is written as 0. Otherwise a 1 is written, followed by the File's
        // own fields, which createFromParcel reads back inline through File.CREATOR.
        if (attachment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            attachment.writeToParcel(dest, flags)
        }
        dest.writeLong(quizQuestionId)
        dest.writeInt(version)
        dest.writeString(comment)
        dest.writeParcelable(answer, flags)

    }
}
