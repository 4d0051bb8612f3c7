/*
 * Carries sign-in details for two providers, office and google, each an optional InfoDetail,
 * across Android parcels. Each nullable value is written as a 0/1 presence int, followed by its
 * data only when present. The matching CREATOR reads the same sequence back in the same order.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable

data class SsoInfo (
        val office: InfoDetail?,
        val google: InfoDetail?
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Office is always written before google, and createFromParcel depends on that order to
        // assign the two InfoDetail values.
        if (office == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            office.writeToParcel(dest, flags)
        }
        if (google == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            google.writeToParcel(dest, flags)
        }
    }

    data class InfoDetail(
            val accessToken: String?,
            val refreshToken: String?,
            val expiresAt: Long?,
            val email: String?,
            val tokenExpired: Boolean?
    ): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeString accepts null, so the string fields need no presence flag.
            dest.writeString(accessToken)
            dest.writeString(refreshToken)
            // A nullable Long cannot go through writeLong directly, so a flag precedes it; for
            // null the parcel gets just int 0, and the reader then skips readLong.
            if (expiresAt == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(expiresAt)
            }
            dest.writeString(email)
            // The Boolean becomes up to two ints, presence then value: true writes 1, 1; false
            // writes 1, 0; null writes only 0.
            if (tokenExpired == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (tokenExpired) 1 else 0)
            }
        }

        companion object CREATOR: Parcelable.Creator<InfoDetail> {
            override fun createFromParcel(parcel: Parcel): InfoDetail {
                // Arguments are read left to right in writeToParcel's order, and tokenExpired
                // comes back true for any nonzero stored int.
                return InfoDetail(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<InfoDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<SsoInfo> {
        override fun createFromParcel(parcel: Parcel): SsoInfo {
            return SsoInfo(
                    if (parcel.readInt() == 0) null else InfoDetail.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else InfoDetail.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SsoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
