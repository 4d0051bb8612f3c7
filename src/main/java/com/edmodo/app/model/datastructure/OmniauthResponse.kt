/*
 * Holds a provider's OAuth tokens and expiry values and makes them Parcelable, so they can travel
 * through Android Intents and Bundles. writeToParcel and CREATOR must keep the same field order,
 * because a parcel is read back strictly in the order it was written.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class OmniauthResponse(
    val provider: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val expiresAt: Long,
    val tokenExpired: Int
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings first, then the Long and then the Int. Changing this order without also changing
     * createFromParcel misreads every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(provider)
            writeString(accessToken)
            writeString(refreshToken)
            writeLong(expiresAt)
            writeInt(tokenExpired)
        }
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OmniauthResponse> {
            override fun createFromParcel(source: Parcel): OmniauthResponse {
                return OmniauthResponse(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<OmniauthResponse?> = arrayOfNulls(size)

        }
    }
}
