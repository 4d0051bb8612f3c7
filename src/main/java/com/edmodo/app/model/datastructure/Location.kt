/*
 * Holds a user's location record and makes it Parcelable so it can be passed between Android
 * components. Strings and the userId are written directly, userConfirmed as a 1/0 int, and the two
 * dates as Serializable values. The Creator reads them back in exactly the order writeToParcel
 * writes them.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Location(
    val userId: Long,
    val countryCode: String?,
    val region: String?,
    val source: String?,
    val userConfirmed: Boolean,
    val createdAt: Date?,
    val updatedAt: Date?,
    val location: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeString(countryCode)
        dest.writeString(region)
        dest.writeString(source)
        dest.writeInt(if (userConfirmed) 1 else 0)
        // writeSerializable handles a null Date, so absent timestamps come back as null through
        // the Date? casts.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(location)
    }

    class Creator : Parcelable.Creator<Location> {
        /**
         * Each read must match the write order above; swapping two reads would silently shift
         * values between fields.
         */
        override fun createFromParcel(source: Parcel) = Location(
            userId = source.readLong(),
            countryCode = source.readString(),
            region = source.readString(),
            source = source.readString(),
            userConfirmed = source.readInt() != 0,
            createdAt = source.readSerializable() as Date?,
            updatedAt = source.readSerializable() as Date?,
            location = source.readString()
        )

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }
}
