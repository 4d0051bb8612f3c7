/*
 * Models the reply to sending a phone verification and makes it Parcelable, including an optional
 * nested CodeVerification. Four strings are written first, followed by a 0/1 flag that tells
 * whether a CodeVerification follows.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

/**
 * Response data for sending verification to phone
 */

data class SendVerificationPhoneResponse (
        val id: String?,
        val identification: String?,
        val identificationType: String?,
        val status: String?,
        val codeVerification: CodeVerification?
): Parcelable {
    /**
     * Must mirror writeToParcel: four strings, then the flag. Only when the flag is nonzero is
     * CodeVerification's CREATOR asked to read its own data from the rest of the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else CodeVerification.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(identification)
        parcel.writeString(identificationType)
        parcel.writeString(status)
        // Without this flag, the reader could not tell a null codeVerification apart from data
        // that is present.
        if (codeVerification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            codeVerification.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendVerificationPhoneResponse> {
        override fun createFromParcel(parcel: Parcel): SendVerificationPhoneResponse {
            return SendVerificationPhoneResponse(parcel)
        }

        override fun newArray(size: Int): Array<SendVerificationPhoneResponse?> {
            return arrayOfNulls(size)
        }
    }
}
