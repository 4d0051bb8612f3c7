/*
 * Carries the code produced by OAuthFragment through an Intent: callbackAuthCode comes from the
 * /callback redirect, edmodoAuthCode from a finished page, and each result sets one and leaves the
 * other null.
 */
package com.edmodo.app.page.auth

import android.os.Parcel
import android.os.Parcelable

data class OAuthResult(val callbackAuthCode: String? = null, val edmodoAuthCode: String? = null) :
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(callbackAuthCode)
        out.writeString(edmodoAuthCode)
    }

    class Creator : Parcelable.Creator<OAuthResult> {
        /**
         * Reads in the same order writeToParcel writes; swapping either side would mix up the two
         * codes.
         */
        override fun createFromParcel(parcel: Parcel): OAuthResult {
            val callbackAuthCode = parcel.readString()
            val edmodoAuthCode = parcel.readString()
            return OAuthResult(callbackAuthCode, edmodoAuthCode)
        }

        override fun newArray(size: Int): Array<OAuthResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OAuthResult> = Creator()
    }
}
