/*
 * Bundles a url and a payload string into a Parcelable. writeToParcel writes url, then payload,
 * and CREATOR must read them in that same order.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class CodeVerification(
        val url: String?, val payload: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(payload)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodeVerification> = object :
            Parcelable.Creator<CodeVerification> {
            override fun createFromParcel(source: Parcel): CodeVerification {
                // Kotlin evaluates arguments left to right, so the first readString fills url and
                // the second fills payload, matching the write order.
                return CodeVerification(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<CodeVerification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
