/*
 * Parcels a shared library item's id and resource type, and CREATOR reads them back in the same
 * order. GroupSharedFolder embeds this data inline in its own parcel.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

data class SharedFolder(
    val sharedLibraryItemId: Long,
    val sharedResourceType: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(sharedLibraryItemId)
            writeString(sharedResourceType)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SharedFolder> {
            // The resource type is declared non-null, so a null string read from the parcel makes
            // the !! throw a NullPointerException.
            override fun createFromParcel(source: Parcel) = SharedFolder(
                source.readLong(),
                source.readString()!!
            )

            override fun newArray(size: Int): Array<SharedFolder?> {
                return arrayOfNulls(size)
            }
        }
    }

}
