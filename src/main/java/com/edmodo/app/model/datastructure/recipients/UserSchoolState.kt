/*
 * Pairs a user id with an optional nextAction string and two optional UserSchool values, belongsTo
 * and pending. Its id defaults to userId. When parceled, it writes userId, id and nextAction, then
 * each school behind a 0/1 presence flag, and Creator reads them back in exactly that order.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable

data class UserSchoolState(
    val userId: Long,
    override val id: Long = userId,
    val nextAction: String? = null,
    val belongsTo: UserSchool? = null,
    val pending: UserSchool? = null
) : Parcelable, LongIdentifiable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both userId and id are written, so an id given separately from userId survives the round
     * trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(userId)
            writeLong(id)
            writeString(nextAction)
            if (belongsTo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                belongsTo.writeToParcel(out, flags)
            }
            if (pending == null) {
                writeInt(0)
            } else {
                writeInt(1)
                pending.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Nested schools are rebuilt by UserSchool.CREATOR, which consumes exactly what
     * UserSchool.writeToParcel wrote. This leaves the parcel at the next flag.
     */
    class Creator : Parcelable.Creator<UserSchoolState> {
        override fun createFromParcel(parcel: Parcel): UserSchoolState {
            return UserSchoolState(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else UserSchool.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else UserSchool.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserSchoolState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<UserSchoolState> = Creator()
    }
}
