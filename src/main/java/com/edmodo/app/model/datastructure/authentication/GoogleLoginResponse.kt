/*
 * Holds the result of a Google sign-in as a Parcelable: tokens, expiry, account status, an id, an
 * optional User and optional PersonalInfo taken from the Google account. writeToParcel writes the
 * plain fields in declaration order. It then writes each nullable nested object as an int flag (0
 * absent, 1 present), followed by that object's own fields. CREATOR reads the same sequence back
 * and uses each flag to choose between the nested CREATOR and null. Any change to field order must
 * be made in both places.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

data class GoogleLoginResponse(
        val accessToken: String?,
        val refreshToken: String?,
        val expiresIn: Int,
        val accountStatus: String?,
        val authId: Long,
        val user: User?,
        val personalInfo: PersonalInfo?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessToken)
        out.writeString(refreshToken)
        out.writeInt(expiresIn)
        out.writeString(accountStatus)
        out.writeLong(authId)
        // Without the 0/1 marker, the reader could not tell an absent user from the start of the
        // next field.
        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user.writeToParcel(out, flags)
        }
        // PersonalInfo follows the same flag scheme as User, and it must come after User because
        // CREATOR reads it second.
        if (personalInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            personalInfo.writeToParcel(out, flags)
        }
    }

    data class PersonalInfo(
            val givenName: String?,
            val familyName: String?,
            val email: String?,
            val avatarUrl: String?) :
        Parcelable {
        /**
         * Copies the profile names and email from the signed-in Google account. The photo Uri
         * becomes a string, or null when the account has no photo.
         */
        constructor(acct: GoogleSignInAccount) : this(
            acct.givenName,
            acct.familyName,
            acct.email, acct.photoUrl?.toString()
        )

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(givenName)
            out.writeString(familyName)
            out.writeString(email)
            out.writeString(avatarUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PersonalInfo> = object :
                Parcelable.Creator<PersonalInfo> {
                override fun createFromParcel(source: Parcel): PersonalInfo {
                    // The four reads fill givenName, familyName, email and avatarUrl in the order
                    // writeToParcel wrote them.
                    return PersonalInfo(
                        source.readString(),
                        source.readString(), source.readString(), source.readString()
                    )
                }

                override fun newArray(size: Int): Array<PersonalInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        const val ACCOUNT_NEW = "new"
        const val ACCOUNT_EXISTS = "exists"

        @JvmField
        val CREATOR: Parcelable.Creator<GoogleLoginResponse> = object :
            Parcelable.Creator<GoogleLoginResponse> {
            override fun createFromParcel(source: Parcel): GoogleLoginResponse {
                return GoogleLoginResponse(
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readString(),
                        source.readLong(),
                        if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else PersonalInfo.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<GoogleLoginResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
