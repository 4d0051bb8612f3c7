/*
 * Makes a discover app record, with two Long identifiers and four nullable strings, transferable
 * through an Android Parcel by writing its fields in declaration order and reading them back in
 * exactly that order.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

data class DiscoverApp(
        val id: Long,
        val title: String?,
        val description: String?,
        val url: String?,
        val thumbnailUrl: String?,
        val resourceId: Long
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Parcel.writeString accepts null and readString returns it, so null strings survive;
     * reordering these writes without changing createFromParcel shifts values between fields.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(thumbnailUrl)
        parcel.writeLong(resourceId)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverApp> {
        override fun createFromParcel(parcel: Parcel) = DiscoverApp(parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong()
        )

        override fun newArray(size: Int): Array<DiscoverApp?> = arrayOfNulls(size)
    }
}
