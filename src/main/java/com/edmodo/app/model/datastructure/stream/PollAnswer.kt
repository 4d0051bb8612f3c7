/*
 * Holds one poll choice with its vote count, read from JSON under the names answer and num_votes,
 * and passed through a Parcel as id, text, then vote count, the order both writeToParcel and
 * createFromParcel use.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class PollAnswer(val id: Long, @JsonProperty("answer") var text: String?, @JsonProperty("num_votes") val voteCount: Int) : Parcelable {

    /**
     * Builds an answer from text alone, with id 0 and zero votes.
     */
    constructor(text: String?) : this(0, text, 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(text)
        out.writeInt(voteCount)
    }

    class Creator : Parcelable.Creator<PollAnswer> {

        override fun createFromParcel(parcel: Parcel): PollAnswer {
            return PollAnswer(parcel.readLong(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PollAnswer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollAnswer> = Creator()
    }

}
