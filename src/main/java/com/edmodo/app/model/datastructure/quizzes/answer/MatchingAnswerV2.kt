/*
 * Represents one matched left/right text pair within a matching answer. AnswerValueMatchList
 * parcels lists of these pairs by calling writeToParcel and CREATOR on each pair directly.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

data class MatchingAnswerV2(val left: String?, val right: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Left is written before right, and createFromParcel reads them back in that same order.
        // Changing the order on only one side would swap the two texts of every pair.
        out.writeString(left)
        out.writeString(right)
    }

    class Creator : Parcelable.Creator<MatchingAnswerV2> {

        override fun createFromParcel(parcel: Parcel): MatchingAnswerV2 {
            val left = parcel.readString()
            val right = parcel.readString()
            return MatchingAnswerV2(left, right)
        }

        override fun newArray(size: Int) = arrayOfNulls<MatchingAnswerV2>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MatchingAnswerV2> = Creator()

    }

}
