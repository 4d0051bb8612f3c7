/*
 * Carries a matching-question answer as a nullable list of left/right pairs and moves it through
 * an Android Parcel. writeToParcel writes a presence flag, then a count, then each pair through
 * that pair's own writeToParcel. Creator.createFromParcel reads the same fields back in the same
 * order, so the two methods must always change together.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcel
import android.os.Parcelable

data class AnswerValueMatchList(override val value: List<MatchingAnswerV2>?) : Parcelable,
    AnswerValue<List<MatchingAnswerV2>?> {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a null list and 1 marks a present one, so null and empty stay
        // distinct: an empty list writes 1 and then 0.
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(value.size)
            value.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<AnswerValueMatchList> {

        override fun createFromParcel(parcel: Parcel): AnswerValueMatchList {
            val value = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<MatchingAnswerV2>(size)
                for (i in 0 until size) {
                    list.add(MatchingAnswerV2.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return AnswerValueMatchList(value)
        }

        override fun newArray(size: Int) = arrayOfNulls<AnswerValueMatchList>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnswerValueMatchList> = Creator()

    }

}
