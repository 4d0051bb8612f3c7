/*
 * Holds one receiving community: an optional id and two optional names. It parcels the id behind
 * an int presence flag and writes the two strings directly, and CREATOR reads them back in the
 * same order.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable

data class ReceivingCommunity(
        val id: Long?,
        val name: String?,
        val communityName: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Long cannot be written as null, so a 0/1 flag comes first. Parcel.writeString accepts
     * null, so the names need no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }

        dest.writeString(name)
        dest.writeString(communityName)
    }

    companion object CREATOR : Parcelable.Creator<ReceivingCommunity> {
        override fun createFromParcel(parcel: Parcel): ReceivingCommunity {
            // The arguments are evaluated left to right, so the flag, id and both strings are read
            // in the order they were written.
            return ReceivingCommunity(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ReceivingCommunity?> {
            return arrayOfNulls(size)
        }
    }
}
