/*
 * Carries one student's quiz submission (scores, timestamps, the creator and per-question
 * answers), read from JSON and passed between Android components as a Parcelable. The raw JSON
 * "status" value fills statusString, and the status int comes from QuizSubmissionStatus parsing it
 * on each read. writeToParcel and Creator.createFromParcel form one wire format, so any field
 * added, removed or reordered in one must change the same way in the other.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class QuizSubmission(
        val id: Long,
        val quizId: Long,
        @JsonProperty("status")override val statusString: String?,
        val score: Int,
        val totalPoints: Int,
        val numGradedQuestions: Int,
        val numCorrectAnswers: Int,
        val submittedAt: Date?,
        val startedAt: Date?,
        val finishedAt: Date?,
        val creator: User?,
        @JsonProperty("simplified_user_answers") val userAnswers: List<QuizUserAnswer?>?
) : Parcelable, QuizSubmissionStatus {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeLong(quizId)
            writeString(statusString)
            writeInt(score)
            writeInt(totalPoints)
            writeInt(numGradedQuestions)
            writeInt(numCorrectAnswers)
            writeSerializable(submittedAt)
            writeSerializable(startedAt)
            writeSerializable(finishedAt)

            // Each nullable nested object is preceded by a 0/1 presence flag. The creator's own
            // parcel data follows the flag only when the flag is 1.
            if (creator == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creator.writeToParcel(out, flags)
            }

            // The answer list is written as a presence flag, then its size, then a flag before
            // each element, so null entries survive. For example, [a, null] writes 1, 2, 1, a's
            // fields, then 0.
            if (userAnswers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(userAnswers.size)
                for (quizUserAnswer in userAnswers) {
                    if (quizUserAnswer == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        quizUserAnswer.writeToParcel(out, flags)
                    }
                }
            }
        }
    }

    class Creator : Parcelable.Creator<QuizSubmission> {
        override fun createFromParcel(parcel: Parcel): QuizSubmission {
            // Reads must follow the order of writeToParcel exactly. Any mismatch shifts every
            // later field onto the wrong bytes.
            val id = parcel.readLong()
            val quizId = parcel.readLong()
            val statusString = parcel.readString()
            val score = parcel.readInt()
            val totalPoints = parcel.readInt()
            val numGradedQuestions = parcel.readInt()
            val numCorrectAnswers = parcel.readInt()
            val submittedAt = parcel.readSerializable() as Date?
            val startedAt = parcel.readSerializable() as Date?
            val finishedAt = parcel.readSerializable() as Date?
            val creator = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
            // Rebuilds the list in its original order, with nulls kept at their positions. The
            // size read first sets the ArrayList's initial capacity.
            val userAnswers: ArrayList<QuizUserAnswer?>? = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val array = ArrayList<QuizUserAnswer?>(size)
                for (i in 0 until size) {
                    val quizUserAnswer = if (parcel.readInt() == 0) null else QuizUserAnswer.CREATOR.createFromParcel(parcel)
                    array.add(quizUserAnswer)
                }
                array
            }

            return QuizSubmission(
                    id, quizId, statusString, score, totalPoints, numGradedQuestions, numCorrectAnswers, submittedAt,
                    startedAt, finishedAt, creator, userAnswers
            )
        }

        override fun newArray(size: Int): Array<QuizSubmission?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizSubmission> = Creator()

        /**
         * JvmStatic lets Java code call QuizSubmission.getStatusString directly. The method only
         * delegates to QuizSubmissionStatus.
         */
        @JvmStatic
        fun getStatusString(status: Int): String {
            return QuizSubmissionStatus.getStatusString(status)
        }
    }
}
