/*
 * Carries a nullable authorization code as a Parcelable whose parcel holds only that one string.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class AuthorizeResult(val authorizationCode: String?) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(authorizationCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorizeResult> = object :
            Parcelable.Creator<AuthorizeResult> {
            override fun createFromParcel(source: Parcel): AuthorizeResult {
                // The string read back is null when null was written, so a missing code survives
                // the round trip unchanged.
                return AuthorizeResult(source.readString())
            }

            override fun newArray(size: Int): Array<AuthorizeResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
