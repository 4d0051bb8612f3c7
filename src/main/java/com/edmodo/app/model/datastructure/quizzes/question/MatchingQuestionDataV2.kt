/*
 * Holds the two columns of a matching question: a nullable list of left items and a non-null list
 * of right items, packed into one parcel stream. writeToParcel writes left as a flag, a count and
 * its items, then writes right as a count and its items. createFromParcel follows this exact order
 * and hands each element to the CREATOR of MatchingLeft or MatchingRight.
 */
package com.edmodo.app.model.datastructure.quizzes.question

import android.os.Parcel
import android.os.Parcelable

data class MatchingQuestionDataV2(val left: List<MatchingLeft>?, val right: List<MatchingRight>) :
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only left needs the 0/1 presence flag because right cannot be null. An empty right list
        // writes just a count of 0.
        if (left == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(left.size)
            left.forEach { it.writeToParcel(out, flags) }
        }
        out.writeInt(right.size)
        right.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<MatchingQuestionDataV2> {

        override fun createFromParcel(parcel: Parcel): MatchingQuestionDataV2 {
            val left = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<MatchingLeft>(size)
                for (i in 0 until size) {
                    list.add(MatchingLeft.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // This size shadows the one inside the left branch. It is the right count, read only
            // after every left item has been consumed. Example: a null left and a right list of
            // two write the ints 0 and 2, then two strings.
            val size = parcel.readInt()
            val right = ArrayList<MatchingRight>(size)
            for (i in 0 until size) {
                right.add(MatchingRight.CREATOR.createFromParcel(parcel))
            }
            return MatchingQuestionDataV2(left, right)
        }

        override fun newArray(size: Int) = arrayOfNulls<MatchingQuestionDataV2>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MatchingQuestionDataV2> = Creator()

    }

}
