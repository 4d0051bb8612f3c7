/*
 * Holds a sponsor's name, link and avatar link, all of which may be null. The three strings are
 * parcelled in a fixed order.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class Sponsor(
    val name: String?,
    val url: String?,
    val avatarUrl: String?
) : Parcelable {

    /**
     * Reads name, url and avatarUrl in the same order that writeToParcel writes them; reordering
     * either side would mix up the fields.
     */
    private constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        url = parcel.readString(),
        avatarUrl =         parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(url)
            writeString(avatarUrl)
        }
    }


    companion object CREATOR : Parcelable.Creator<Sponsor> {
        override fun createFromParcel(parcel: Parcel): Sponsor {
            return Sponsor(parcel)
        }

        override fun newArray(size: Int): Array<Sponsor?> {
            return arrayOfNulls(size)
        }
    }
}
