/*
 * Holds one quiz question as it is read from JSON through Jackson, together with the student's
 * answer, the correct answers and the choices, and lets it travel between Android components as a
 * Parcel. writeToParcel and the Parcel constructor form a pair: the constructor reads each field
 * in the same order and in the same encoding as it was written, so adding, removing or reordering
 * a field means changing both. Nullable nested objects and lists are written with a leading 0 or 1
 * presence flag, so the reader knows whether their data follows.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValue
import com.edmodo.app.model.datastructure.quizzes.question.MatchingQuestionDataV2
import com.edmodo.app.model.datastructure.stream.AttachmentsContent
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class QuizQuestion(
    override val id: Long,

    @JsonProperty(value = "question_type")
    override val questionTypeString: String?,
    val text: String?,
    val libraryItemId: Long,
    override val attachments: AttachmentsSet?,

    var points: Double = 0.0,
    val totalPoints: Int = 0,
    val position: Int = 0,
    val answerAttachments: List<File?>?,
    val userAnswer: QuizUserAnswer?,

    var correctAnswer: AnswerValue<*>? = null,

    var correctAnswers: AnswerValue<*>? = null,

    val selectedAnswers: List<Boolean>? = null,

    val answerText: MatchingQuestionDataV2? = null,
    val choices: List<String>?
) : QuizQuestionType, LongIdentifiable, AttachmentsContent, Parcelable {

    /**
     * Each read below takes the next value written by writeToParcel. A read that is out of order
     * shifts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val answerAttachments = ArrayList<File?>(size)
            for (i in 0..size - 1) {
                answerAttachments.add(if (parcel.readInt() == 0) null else File.CREATOR.createFromParcel(parcel))
            }
            answerAttachments
        },
        if (parcel.readInt() == 0) null else QuizUserAnswer.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<Parcelable>(QuizQuestion::class.java.classLoader) as AnswerValue<*>?,
        parcel.readParcelable<Parcelable>(QuizQuestion::class.java.classLoader) as AnswerValue<*>?,
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val selectedAnswers = ArrayList<Boolean>(size)
            for (i in 0..size - 1) {
                selectedAnswers.add(parcel.readInt() != 0)
            }
            selectedAnswers
        },
        if (parcel.readInt() == 0) null else MatchingQuestionDataV2.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order here defines the Parcel layout that the Parcel constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(questionTypeString)
        parcel.writeString(text)
        parcel.writeLong(libraryItemId)
        if (attachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attachments.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(points)
        parcel.writeInt(totalPoints)
        parcel.writeInt(position)
        if (answerAttachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(answerAttachments.size)
            answerAttachments.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        if (userAnswer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userAnswer.writeToParcel(parcel, flags)
        }
        // writeParcelable writes the object's class name along with its data, so the reader can
        // rebuild it without a separate presence flag.
        parcel.writeParcelable(correctAnswer as Parcelable?, flags)
        parcel.writeParcelable(correctAnswers as Parcelable?, flags)
        if (selectedAnswers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedAnswers.size)
            selectedAnswers.forEach { parcel.writeInt(if (it) 1 else 0) }
        }
        if (answerText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            answerText.writeToParcel(parcel, flags)
        }
        // writeStringList handles null itself, and createStringArrayList on the reading side
        // restores it.
        parcel.writeStringList(choices)
    }

    companion object CREATOR : Parcelable.Creator<QuizQuestion> {
        override fun createFromParcel(parcel: Parcel): QuizQuestion {
            return QuizQuestion(parcel)
        }

        override fun newArray(size: Int): Array<QuizQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
