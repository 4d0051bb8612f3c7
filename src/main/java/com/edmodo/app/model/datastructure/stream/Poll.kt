/*
 * A poll message holding its question text, a list of answers that may be null or contain nulls,
 * and the user's vote, plus client-side fields that Jackson never fills. A secondary constructor
 * builds a poll locally before it has a server id. getTotalVoteCount sums the answers' votes.
 * writeToParcel and CREATOR share one field-by-field layout, including the fields hidden from
 * JSON, so local state survives a parcel round trip.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class Poll (
    override val id: Long,
    var text: String?,
    val pollAnswers: MutableList<PollAnswer?>?,
    @get:JvmName("userPollAnswerIdProp") val userPollAnswerId: Long,
    val pollType: String?,

    @field:JsonIgnore
    var userSelectedPollAnswerId: Long=0,

    @field:JsonIgnore
    var pollStatus: Int=-1,

    @field:JsonIgnore
    var isNonAnonymousPoll: Boolean=false,

    @field:JsonIgnore
    val isWellnessCheck: Boolean=false,
) : LongIdentifiable, MessageContent {
    fun getUserPollAnswerId() = userPollAnswerId


    constructor (
        text: String?,
        answers: List<PollAnswer?>,
        isNonAnonymousPoll: Boolean,
        isWellnessCheck: Boolean = false,
    ) : this(0, text, answers.toMutableList(), 0L, null, isNonAnonymousPoll = isNonAnonymousPoll, isWellnessCheck = isWellnessCheck)

    @get:JsonIgnore
    override val contentText: String?
        get() = text

    @get:JsonIgnore
    val totalVoteCount: Int get() {
        var totalVotes = 0
        pollAnswers?.let {
            for (answer in pollAnswers) {
                totalVotes += answer?.voteCount ?: 0
            }
        }
        return totalVotes
    }

    @get:JsonIgnore
    override val contentType: Int
        get() = 6

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(text)
            // Layout is a presence flag, then the size, then for each element its own 0/1 flag
            // and, when that flag is set, the answer's fields.
            pollAnswers.also {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    for (answer in it) {
                        if (answer == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            answer.writeToParcel(this, flags)
                        }
                    }
                }
            }
            writeLong(userPollAnswerId)
            writeString(pollType)
            // These fields are hidden from JSON but still parcelled, so values set on the client
            // are kept after the poll is restored from a parcel.
            writeLong(userSelectedPollAnswerId)
            writeInt(pollStatus)
            writeInt(if (isNonAnonymousPoll) 1 else 0)
            writeInt(if (isWellnessCheck) 1 else 0)
        }
    }

    companion object {
        const val POLL_TYPE_POLL = "poll"
        const val POLL_TYPE_NON_ANONYMOUS_POLL = "non_anonymous_poll"
        const val POLL_TYPE_WELLNESS = "wellness"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Poll> {
            // The read order mirrors writeToParcel exactly; any change to one side must be made on
            // the other.
            override fun createFromParcel(source: Parcel) = Poll(
                source.readLong(),
                source.readString(),
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    // The size is read before any element so the list can be allocated at its
                    // final capacity and filled by repeat.
                    ArrayList<PollAnswer?>(size).apply {
                        repeat(size) {
                            add(if (source.readInt() == 0) null else PollAnswer.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readLong(),
                source.readString(),
                source.readLong(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0)

            override fun newArray(size: Int): Array<Poll?> {
                return arrayOfNulls(size)
            }
        }
    }
}
