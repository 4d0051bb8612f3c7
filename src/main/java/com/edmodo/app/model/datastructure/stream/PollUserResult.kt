/*
 * Records which poll answer a user picked, along with that voter's User when known, and carries it
 * through a Parcel. writeToParcel writes the answer id, the user id, then an int flag, and appends
 * the User's own parcel data only when the flag is 1. createFromParcel reads the fields back in
 * exactly that order, so a field added on one side must be added at the same spot on the other.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class PollUserResult(
        @JsonProperty("poll_answer_id")
        override val id: Long,
        val userId: Long,
        val voter: User?
) : Parcelable, LongIdentifiable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(userId)
        // The flag lets the reader tell a missing voter from a present one, because no User bytes
        // follow a 0.
        if (voter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            voter.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<PollUserResult> {

        override fun createFromParcel(parcel: Parcel): PollUserResult {
            return PollUserResult(
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the User data straight after the flag, so it must consume what
                        // voter.writeToParcel wrote or later reads would shift.
                        User.CREATOR.createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<PollUserResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollUserResult> = PollUserResult.Creator()
    }

}
