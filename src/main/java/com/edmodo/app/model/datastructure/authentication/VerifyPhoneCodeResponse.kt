/*
 * Passes an id and payload string pair through an Android Parcel as two nullable strings.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class VerifyPhoneCodeResponse(
        val id: String?,
        val payload: String?
        ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(payload)
    }

    class Creator : Parcelable.Creator<VerifyPhoneCodeResponse> {
        /**
         * Arguments are evaluated left to right, so the first string read becomes id and the
         * second becomes payload, matching the write order.
         */
        override fun createFromParcel(source: Parcel): VerifyPhoneCodeResponse = VerifyPhoneCodeResponse(source.readString(), source.readString())

        override fun newArray(size: Int): Array<VerifyPhoneCodeResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyPhoneCodeResponse> = Creator()
    }
}
