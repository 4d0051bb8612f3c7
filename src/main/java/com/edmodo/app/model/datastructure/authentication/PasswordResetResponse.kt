/*
 * Carries a password-reset reply as a Parcelable: four nullable strings and a nullable Boolean,
 * written and read in declaration order.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class PasswordResetResponse(
    val id: String?,
    val payLoad: String?,
    val resetType: String?,
    val tokenExpired: Boolean?,
    val url: String?
) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(payLoad)
        out.writeString(resetType)
        // The nullable Boolean takes a presence flag, then 0 or 1 only when a value exists. True
        // writes 1 then 1, false writes 1 then 0, and null writes just 0.
        out.writeInt(if (tokenExpired == null) 0 else 1)
        tokenExpired?.let {
            out.writeInt(if (it) 1 else 0)
        }
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordResetResponse> = object :
            Parcelable.Creator<PasswordResetResponse> {
            override fun createFromParcel(source: Parcel): PasswordResetResponse {
                return PasswordResetResponse(
                    source.readString(),
                    source.readString(), source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0, source.readString()
                )
            }

            override fun newArray(size: Int): Array<PasswordResetResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
