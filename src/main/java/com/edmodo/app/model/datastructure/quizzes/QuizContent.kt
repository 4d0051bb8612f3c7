/*
 * Holds a quiz's metadata as decoded by Jackson and presents it as an attachment, with a title, a
 * subtitle and a quiz type label. To cross a Parcel, writeToParcel writes each field in turn and
 * the nested Creator reads them back in the same order through the constructor. The two sequences
 * must change together. The nullable question list, each of its entries and the creator are each
 * preceded by an int flag: 1 means present and 0 means null.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class QuizContent(
    override val id: Long,
    val quizId: Long,
    val url: String?,
    override val title: String?,
    val description: String?,
    val createdAt: Date?,
    val modifiedAt: Date?,
    val timeLimit: Long,
    private val numQuestions: Int,
    val totalPoints: Int,
    val baseQuizId: Long,
    @get:JvmName("isRandomOrder")
    @JsonProperty("random_order")
    val isRandomOrder: Boolean,
    @get:JvmName("isValid")
    @JsonProperty("valid")
    val isValid: Boolean = true,
    @JsonProperty("simplified_questions")
    val questions: List<QuizQuestion?>?,
    val creator: User?,
    override val thumbUrl: String? = null,
    val grade: String?,
    val subject: String?,
    val label: String?
) : Attachable, LongIdentifiable, ChatMessageAttachment {

    // Falls back to the server-reported count when no questions are loaded.
    @get:JsonIgnore
    val numOfQuestions: Int
        get() = if (questions.isNullOrEmpty()) numQuestions else questions.size

    /**
     * For attachment display, the title becomes the file title and the description becomes the
     * subtitle.
     */
    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = description

    /**
     * The label is looked up from the string resources each time it is read; it is not stored.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() = AppCore.getStringById(R.string.post_type_quiz)

    /**
     * Quizzes report no file category.
     */
    @get:JsonIgnore
    override val fileCategory: String?
        get() = null

    override fun describeContents(): Int = 0

    /**
     * The write order must match the Creator's constructor argument order exactly. The raw
     * numQuestions is written here, not numOfQuestions, so the server count survives the round
     * trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(quizId)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(modifiedAt)
        dest.writeLong(timeLimit)
        dest.writeInt(numQuestions)
        dest.writeInt(totalPoints)
        dest.writeLong(baseQuizId)
        // Booleans are written as 1 or 0 and read back as "not zero".
        dest.writeInt(if (isRandomOrder) 1 else 0)
        dest.writeInt(if (isValid) 1 else 0)

        // A null list writes a single 0. Otherwise it writes 1, then the size, then for each entry
        // a flag followed by the question's own data. For example, [q, null] writes 1, 2, 1, the
        // data of q, and then 0.
        questions.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(size)
                for (question in this) {
                    if (question == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        question.writeToParcel(dest, flags)
                    }
                }
            }
        }
        // A flag comes first so that the Creator knows whether any User data follows.
        creator.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
        // These four strings are written last and must be read last, in this same order.
        dest.writeString(thumbUrl)
        dest.writeString(grade)
        dest.writeString(subject)
        dest.writeString(label)
    }

    /**
     * This rebuilds a QuizContent by reading the values in exactly the order writeToParcel wrote
     * them. Constructor arguments are evaluated left to right, which keeps each read matched to
     * its field.
     */
    class Creator: Parcelable.Creator<QuizContent> {
        override fun createFromParcel(source: Parcel): QuizContent = source.run {
            QuizContent(
                readLong(),
                readLong(),
                readString(),
                readString(),
                readString(),
                readSerializable() as Date?,
                readSerializable() as Date?,
                readLong(),
                readInt(),
                readInt(),
                readLong(),
                readInt() != 0,
                readInt() != 0,
                readInt().takeIf { it != 0 }
                    ?.let {
                        // The size is read only after a nonzero list flag. Entries whose flag is 0
                        // become null at the same position, so the list keeps its length and
                        // order.
                        val size = readInt()
                        ArrayList<QuizQuestion?>(size).apply {
                            repeat(size) {
                                add(if (readInt() != 0) QuizQuestion.CREATOR.createFromParcel(source) else null)
                            }
                        }
                    },
                if (readInt() != 0) User.CREATOR.createFromParcel(source) else null,
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<QuizContent?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizContent> = Creator()
    }
}
