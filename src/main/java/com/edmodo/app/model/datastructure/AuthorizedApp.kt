/*
 * Holds an authorized app's id, name and URLs and makes it Parcelable by hand. writeToParcel
 * writes the fields in one fixed order, and Creator reads them back in that same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class AuthorizedApp(
        val id: Long,
        val name: String?,
        val avatarUrl: String?,
        val authorizeUrl: String?,
        val mobileCompatible: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel exactly, or every later field is read misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(avatarUrl)
        dest.writeString(authorizeUrl)
        dest.writeString(mobileCompatible)
    }

    class Creator : Parcelable.Creator<AuthorizedApp> {

        override fun createFromParcel(source: Parcel): AuthorizedApp {
            return AuthorizedApp(
                    id = source.readLong(),
                    name = source.readString(),
                    avatarUrl = source.readString(),
                    authorizeUrl = source.readString(),
                    mobileCompatible = source.readString())
        }

        /**
         * This returns nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<AuthorizedApp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up by name when
         * unparcelling.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = Creator()
    }
}
