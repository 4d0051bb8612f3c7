/*
 * Holds one quiz answer with its grading state, converts the text status label to and from an
 * integer code, and writes itself to an Android Parcel. The nested Creator rebuilds the answer by
 * reading the same fields in the same order, so the two methods must change together. Nullable
 * nested values are preceded by a 0/1 presence flag so the reader knows whether to read them.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.edmodo.library.core.LogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Only points and status are var, so grading can update them after construction, while every other
 * field is fixed.
 */
data class QuizAnswer(
        override val id: String?,
        val text: String?,
        val choices: List<String>?,
        val choicesList: List<List<String>>? = null,
        val isCorrect: Boolean,
        var points: Double = 0.0,   //Earned Points
        val pointsTotal: Int = 0,
        var status: String?,        // Types: correct, partially_correct, incorrect, ungraded
        val libraryItemId: Long = 0L,
        val attachment: File? = null,
        val comment: String? = null,
        val quizQuestionId: Long = 0L,
        val quizUserAnswersId: Long = 0L,
        val version: Int = 0
) : Parcelable, StringIdentifiable {

    /**
     * Maps the status label to 1–4. A null or unknown label is logged and treated as 3, the same
     * as "incorrect". JsonIgnore keeps this derived value out of JSON.
     */
    @get:JsonIgnore
    val statusInt: Int
        get() = when (status) {
            "correct" ->
                //correct
                1
            "partially_correct" ->
                //partially correct
                2
            "incorrect" ->
                //incorrect
                3
            "ungraded" ->
                //ungraded
                4
            else -> {
                LogUtil.e { "unrecognized type:$status" }
                3
            }
        }

    /**
     * Reverses statusInt, and any code outside 1–3 becomes "ungraded". For example, 0 or 5 both
     * give "ungraded", and an unknown label read as 3 is stored back as "incorrect".
     */
    fun resetStatus(status: Int) {
        this.status = when (status) {
            1 -> "correct"
            2 -> "partially_correct"
            3 -> "incorrect"
            else -> "ungraded"
        }
    }

    override fun describeContents(): Int =  0

    /**
     * Every write here must match a read in createFromParcel at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.text)
        parcel.writeStringList(this.choices)
        // Writes a flag, then the outer size, then each inner list, so the reader can tell a null
        // choicesList from an empty one.
        if (this.choicesList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(choicesList.size)
            choicesList.forEach {
                parcel.writeStringList(it)
            }
        }
        parcel.writeInt((if (this.isCorrect) 1 else 0))
        parcel.writeDouble(this.points)
        parcel.writeInt(this.pointsTotal)
        parcel.writeString(this.status)
        parcel.writeLong(this.libraryItemId)
        // After the flag, File writes its own fields inline, and File.CREATOR reads them back.
        if (this.attachment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.attachment.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.comment)
        parcel.writeLong(this.quizQuestionId)
        parcel.writeLong(this.quizUserAnswersId)
        parcel.writeInt(this.version)
    }

    class Creator : Parcelable.Creator<QuizAnswer> {
        override fun createFromParcel(parcel: Parcel): QuizAnswer {
            return QuizAnswer(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() != 0) {
                        // The presence flag has already been consumed by the if, so this reads the
                        // size written before the inner lists.
                        val len = parcel.readInt()
                        ArrayList<ArrayList<String>>(len).apply {
                            for (i in 0 until len) {
                                add(parcel.createStringArrayList())
                            }
                        }
                    } else { null },
                    (parcel.readInt() != 0),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() != 0) {
                        File.CREATOR.createFromParcel(parcel)
                    } else { null },
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<QuizAnswer>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android requires for Parcelable types.
         */
        @JvmField val CREATOR: Parcelable.Creator<QuizAnswer> = Creator()
    }
}
