/*
 * Holds the tokens and expiry returned by an auth request and parcels them as two nullable strings
 * followed by an int. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them, so changing one order means changing the other.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class RequestAuthResponse(
        val accessToken: String?,
        val refreshToken: String?,
        val expiresIn: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeInt(expiresIn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestAuthResponse> {
        override fun createFromParcel(parcel: Parcel): RequestAuthResponse {
            return RequestAuthResponse(parcel)
        }

        override fun newArray(size: Int): Array<RequestAuthResponse?> {
            return arrayOfNulls(size)
        }
    }
}
