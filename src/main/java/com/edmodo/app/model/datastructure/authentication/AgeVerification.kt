/*
 * Wraps one age value as a Parcelable so it can pass between Android components. The parcel holds
 * a single int, which writeToParcel writes and CREATOR reads back.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

/**
 * With no argument, the age defaults to ERROR_AGE.
 */
data class AgeVerification(val age: Int = ERROR_AGE) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(age)
    }

    companion object {
        const val NOT_NEED_ASK_AGE = -1
        const val ERROR_AGE = -2

        @JvmField
        val CREATOR: Parcelable.Creator<AgeVerification> = object :
            Parcelable.Creator<AgeVerification> {
            override fun createFromParcel(source: Parcel): AgeVerification {
                // This read mirrors the single writeInt, so it restores the exact value, including
                // either constant.
                return AgeVerification(source.readInt())
            }

            override fun newArray(size: Int): Array<AgeVerification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
