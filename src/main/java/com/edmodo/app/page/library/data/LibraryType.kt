/*
 * Describes one library source by type code, icon and display names, and lets it be passed between
 * Android components through a Parcel.
 */
package com.edmodo.app.page.library.data

import android.os.Parcel
import android.os.Parcelable

data class LibraryType(
        val type: Int,
        val icon: Int,
        val name: String,
        val shortName: String = name
) : Parcelable {

    companion object {

        const val LIBRARY_EDMODO = 0
        const val LIBRARY_ONEDRIVE = 1
        const val LIBRARY_GOOGLE = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<LibraryType> {
            // Reads fields in the same order that writeToParcel writes them, so changing either
            // order without the other would mix up the fields.
            override fun createFromParcel(source: Parcel): LibraryType = LibraryType(
                    type = source.readInt(),
                    icon = source.readInt(),
                    name = source.readString(),
                    shortName = source.readString()
            )

            override fun newArray(size: Int): Array<LibraryType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(icon)
        parcel.writeString(name)
        parcel.writeString(shortName)
    }
}
