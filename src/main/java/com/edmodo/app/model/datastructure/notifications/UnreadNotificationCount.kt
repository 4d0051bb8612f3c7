/*
 * Holds three optional unread counts and passes them between Android components as a Parcelable.
 * Each nullable field is written as a presence flag followed by its value, and CREATOR reads them
 * back in the same order, so the two methods must change together.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable

data class UnreadNotificationCount(
    val adminCount: Int?,
    val count: Int?,
    val marketingCount: Int?
) : Parcelable {

    /**
     * Treats each missing count as zero, so admin 2, count null and marketing 3 give 5.
     */
    val unreadCount: Int
        get() = (adminCount ?: 0) + (count ?: 0) + (marketingCount ?: 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 marks null with no value after it, while 1 is followed by the Int itself.
        if (adminCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adminCount)
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if (marketingCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(marketingCount)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UnreadNotificationCount> = object : Parcelable.Creator<UnreadNotificationCount> {
            override fun createFromParcel(parcel: Parcel): UnreadNotificationCount {
                // Kotlin evaluates arguments left to right, so each flag is read just before its
                // own value, matching the write order.
                return UnreadNotificationCount(if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<UnreadNotificationCount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
