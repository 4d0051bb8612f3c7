/*
 * Carries library filter criteria between Android components as a Parcelable. writeToParcel writes
 * the four fields in a fixed order, and the private constructor reads them back in that same
 * order.
 */
package com.edmodo.app.model.datastructure.library

import android.os.Parcel
import android.os.Parcelable

data class LibraryFilterParam(
        var fileTypes: String?,
        var ownerType: String?,
        var ownerId: Long?,
        var excludedOwnerIds: Long?) : Parcelable {
    /**
     * Each nullable Long is read as an int flag, then as a long only when the flag is nonzero.
     * Changing the order here or in writeToParcel breaks the stream.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileTypes)
        parcel.writeString(ownerType)
        // A flag of 0 means null and 1 means a value follows; for example, ownerId 42 writes 1
        // then 42.
        if (ownerId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(ownerId!!)
        }
        if (excludedOwnerIds == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(excludedOwnerIds!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LibraryFilterParam> {
        override fun createFromParcel(parcel: Parcel): LibraryFilterParam {
            return LibraryFilterParam(parcel)
        }

        override fun newArray(size: Int): Array<LibraryFilterParam?> {
            return arrayOfNulls(size)
        }
    }

}
