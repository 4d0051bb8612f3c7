/*
 * Holds one reaction: its id, url, reaction string and creating User. A Parcel stores it as three
 * strings, then a 0/1 presence flag, then the creator's User data only when the flag is 1.
 * createFromParcel reads the same sequence back, so both sides must change together.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User

data class Reaction(
        val id: String?,
        val url: String?,
        val reaction: String?,
        val creator: User?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        out.writeString(reaction)
        // A null creator becomes a lone 0, so the reader skips User parsing and returns null.
        if (creator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creator.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Reaction> {

        override fun createFromParcel(parcel: Parcel): Reaction {
            return Reaction(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Runs only after a nonzero flag, continuing from where the three strings
                        // ended.
                        User.CREATOR.createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<Reaction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reaction> = Creator()
    }

}
