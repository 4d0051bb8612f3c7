/*
 * Carries an action code, an icon value and a name through an Android Parcel so library action
 * entries can be parcelled; the companion constants number the possible actions.
 */
package com.edmodo.app.page.library.data

import android.os.Parcel
import android.os.Parcelable

data class LibraryAction(
    val action: Int,
    val icon: Int,
    val name: String
) : Parcelable {

    companion object {
        /**
         * Codes 0 to 13 are plain ints, not an enum, so any int can be stored in action.
         */
        const val ACTION_CREATE_FOLDER = 0
        const val ACTION_ADD_FILE = 1
        const val ACTION_ADD_LINK = 2
        const val ACTION_FORM_GALLERY = 3
        const val ACTION_FORM_CAMERA = 4

        const val ACTION_DETAIL = 5
        const val ACTION_COPY = 6
        const val ACTION_MOVE = 7
        const val ACTION_DELETE = 8

        const val ACTION_ATTACH_POST = 9
        const val ACTION_SHARE = 10
        const val ACTION_UNSHARE = 11
        const val ACTION_DISCONNECT = 12
        const val ACTION_DIRECT_MESSAGE = 13

        @JvmField
        val CREATOR: Parcelable.Creator<LibraryAction> = object : Parcelable.Creator<LibraryAction> {
            // Reads fields in the same order writeToParcel writes them; changing one order without
            // the other shifts values, and a null name throws here.
            override fun createFromParcel(parcel: Parcel) = LibraryAction(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LibraryAction>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(action)
            writeInt(icon)
            writeString(name)
        }
    }
}
