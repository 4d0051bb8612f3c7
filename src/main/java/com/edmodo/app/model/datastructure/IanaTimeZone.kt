/*
 * Holds a time zone record with an optional numeric id, a name and a country code, passed as a
 * Parcel. The nullable Int id needs an explicit presence flag, because a plain int cannot carry
 * null.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class IanaTimeZone (
        val id: Int?,
        val name:String?,
        val countryCode: String?

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading flag marks whether the nullable id follows
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
        out.writeString(countryCode)
    }

    class Creator : Parcelable.Creator<IanaTimeZone> {
        /**
         * Arguments are evaluated left to right, so the flag is read first and the id only when
         * the flag is non-zero. For example, 1, 5 gives id 5, while a lone 0 gives null; name and
         * countryCode are read next.
         */
        override fun createFromParcel(parcel: Parcel) = IanaTimeZone(
                if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<IanaTimeZone>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IanaTimeZone> = Creator()
    }
}
