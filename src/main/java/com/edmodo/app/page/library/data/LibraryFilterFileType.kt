/*
 * Lists library filter file types with a numeric type and a string value, and parcels each
 * constant by its ordinal.
 */
package com.edmodo.app.page.library.data

import android.os.Parcel
import android.os.Parcelable

enum class LibraryFilterFileType(val type: Int, val value: String): Parcelable{
    ALL(0, "all"),
    FILE(1, "file"),
    LINK(2, "link"),
    EMBED(3, "embed");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    companion object CREATOR : Parcelable.Creator<LibraryFilterFileType> {
        override fun createFromParcel(parcel: Parcel): LibraryFilterFileType {
            // Reads back the ordinal written by writeToParcel, so reordering the constants changes
            // which one is restored; an out-of-range index throws.
            return values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<LibraryFilterFileType?> {
            return arrayOfNulls(size)
        }

    }
}
