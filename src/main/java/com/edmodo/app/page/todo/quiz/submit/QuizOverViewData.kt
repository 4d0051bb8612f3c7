/*
 * Holds one quiz-overview row, as built by QuizDataCenter.obtainOverviewData, and flattens it to a
 * Parcel field by field.
 */
package com.edmodo.app.page.todo.quiz.submit

import android.os.Parcel
import android.os.Parcelable

data class QuizOverViewData(
    val questionTypeString: String,
    val questionText: String,
    val questionAnswerStatus: Int,
    val userAnswerStatus: Int,
    val questionTotalPoints: Int = 0,
    val userObtainedPoints: Double = 0.0
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields go out in declaration order, and createFromParcel must read the same types in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(questionTypeString)
            writeString(questionText)
            writeInt(questionAnswerStatus)
            writeInt(userAnswerStatus)
            writeInt(questionTotalPoints)
            writeDouble(userObtainedPoints)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuizOverViewData> {
            // The non-null assertions hold for data written by writeToParcel, since both strings
            // are non-null properties.
            override fun createFromParcel(parcel: Parcel) = QuizOverViewData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<QuizOverViewData?>(size)
        }
    }
}
