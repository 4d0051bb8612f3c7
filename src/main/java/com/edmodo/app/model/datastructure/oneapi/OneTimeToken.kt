/*
 * Carries one nullable token string and passes it through a Parcel by writing and reading that
 * single string. The Creator rebuilds the object from it, so a null token is restored as null.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable

data class OneTimeToken(val token: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This is the only value in the parcel, and createFromParcel reads it back with
        // readString.
        out.writeString(token)
    }

    class Creator : Parcelable.Creator<OneTimeToken> {
        override fun createFromParcel(parcel: Parcel): OneTimeToken {
            return OneTimeToken(parcel.readString())
        }

        override fun newArray(size: Int): Array<OneTimeToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<OneTimeToken> = Creator()
    }
}
